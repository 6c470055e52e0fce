/*
 * Binds HomeLabelListActivity's views and its click handler by id, and clears them again on
 * unbind. The one-argument constructor looks the views up under the activity's decor view. The
 * lookups fail if a required view is missing or has the wrong type. The button is kept in
 * view2131755202 so that unbind can remove its listener. unbind nulls target first, so a second
 * call throws.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLabelListActivity_ViewBinding implements Unbinder {
  private HomeLabelListActivity target;

  private View view2131755202;

  @UiThread
  public HomeLabelListActivity_ViewBinding(HomeLabelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeLabelListActivity_ViewBinding(final HomeLabelListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_concern_add, "field 'ib_concern_add' and method 'onClick'");
    target.ib_concern_add = Utils.castView(view, R.id.ib_concern_add, "field 'ib_concern_add'", TextView.class);
    view2131755202 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it forwards a click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLabelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
    target.ib_concern_add = null;

    view2131755202.setOnClickListener(null);
    view2131755202 = null;
  }
}
