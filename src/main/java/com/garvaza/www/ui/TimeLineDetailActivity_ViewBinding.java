/*
 * Connects TimeLineDetailActivity's bound fields to views found under a root view and routes
 * ib_send clicks to onSendComment through a debouncing listener. The constructor performs the
 * binding. unbind nulls the fields and removes the click listener, and it may be called only once.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimeLineDetailActivity_ViewBinding implements Unbinder {
  private TimeLineDetailActivity target;

  private View view2131755354;

  @UiThread
  public TimeLineDetailActivity_ViewBinding(TimeLineDetailActivity target) {
    // The window decor view is the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeLineDetailActivity_ViewBinding(final TimeLineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input_text, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_send, "field 'ib_send' and method 'onSendComment'");
    target.ib_send = Utils.castView(view, R.id.ib_send, "field 'ib_send'", TextView.class);
    // The clicked view is kept so unbind can detach its listener.
    view2131755354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendComment();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineDetailActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.ib_send = null;
    target.listview = null;
    target.refreshLayout = null;

    view2131755354.setOnClickListener(null);
    view2131755354 = null;
  }
}
