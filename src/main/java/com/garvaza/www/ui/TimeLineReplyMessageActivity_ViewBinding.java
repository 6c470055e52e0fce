/*
 * Binds the three views that TimeLineReplyMessageActivity marks with @BindView, looking each up by
 * id under a root view and casting it to the field's type. The one-argument constructor uses the
 * window's decor view as that root, so the content view must already be set. unbind clears the
 * same fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimeLineReplyMessageActivity_ViewBinding implements Unbinder {
  private TimeLineReplyMessageActivity target;

  @UiThread
  public TimeLineReplyMessageActivity_ViewBinding(TimeLineReplyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeLineReplyMessageActivity_ViewBinding(TimeLineReplyMessageActivity target,
      View source) {
    this.target = target;

    // The activity's fields are package-private, which lets this class in the same package assign
    // them; a missing id or a view of another type makes the lookup fail with the quoted field
    // name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.lin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'lin_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineReplyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.lin_empty = null;
  }
}
