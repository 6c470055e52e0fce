/*
 * Binds the fragment's refreshLayout and recycleView fields to the views with matching ids under
 * source, and fails if either is missing or of another type. unbind clears both fields and may run
 * only once: it drops its target first, so a second call throws IllegalStateException.
 */
package com.garvaza.www.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PagerHomeListFragment_ViewBinding implements Unbinder {
  private PagerHomeListFragment target;

  @UiThread
  public PagerHomeListFragment_ViewBinding(PagerHomeListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerHomeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
  }
}
