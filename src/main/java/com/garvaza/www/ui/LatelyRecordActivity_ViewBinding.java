/*
 * Binds LatelyRecordActivity's empty view, refresh layout and list by id, and clears them again in
 * unbind; no click listeners are attached here.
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

public class LatelyRecordActivity_ViewBinding implements Unbinder {
  private LatelyRecordActivity target;

  @UiThread
  public LatelyRecordActivity_ViewBinding(LatelyRecordActivity target) {
    // The single-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LatelyRecordActivity_ViewBinding(LatelyRecordActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or the view is of
    // another type.
    target.lin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'lin_empty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatelyRecordActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_empty = null;
    target.refreshLayout = null;
    target.recycleView = null;
  }
}
