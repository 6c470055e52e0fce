/*
 * Binds MineSendActivity's empty-state layout, refresh layout and list from the given root view
 * into its fields with Butter Knife. unbind nulls those fields and throws if called again. No
 * click listeners are attached here, so unbind has nothing to detach.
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

public class MineSendActivity_ViewBinding implements Unbinder {
  private MineSendActivity target;

  @UiThread
  public MineSendActivity_ViewBinding(MineSendActivity target) {
    // The one-argument form binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSendActivity_ViewBinding(MineSendActivity target, View source) {
    this.target = target;

    target.lin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'lin_empty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSendActivity target = this.target;
    // target is cleared first, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_empty = null;
    target.refreshLayout = null;
    target.recycleView = null;
  }
}
