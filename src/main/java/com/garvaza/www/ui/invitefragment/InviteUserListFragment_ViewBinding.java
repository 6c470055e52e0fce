/*
 * Binds the invite-list fragment's empty view, refresh layout and RecyclerView to its fields when
 * constructed over the inflated layout, and clears them in unbind. Each lookup throws if its id is
 * missing, and unbind works once, then throws on any later call.
 */
package com.garvaza.www.ui.invitefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteUserListFragment_ViewBinding implements Unbinder {
  private InviteUserListFragment target;

  @UiThread
  public InviteUserListFragment_ViewBinding(InviteUserListFragment target, View source) {
    this.target = target;

    target.lin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'lin_empty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteUserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.lin_empty = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
