/*
 * Connects TimeLineFragment's fields to the views in its inflated layout and routes clicks on the
 * search area and the message icon to its onClick. The constructor looks each view up by id and
 * fails if one is missing or of the wrong type. unbind reverses this by clearing the fields and
 * the two click listeners, and it may run only once.
 */
package com.garvaza.www.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimeLineFragment_ViewBinding implements Unbinder {
  private TimeLineFragment target;

  /**
   * Holds the lin_search view so unbind can detach its click listener.
   */
  private View view2131755329;

  /**
   * Holds the iv_notify_msg view for the same reason.
   */
  private View view2131755330;

  @UiThread
  public TimeLineFragment_ViewBinding(final TimeLineFragment target, View source) {
    this.target = target;

    View view;
    target.toplayout = Utils.findRequiredViewAsType(source, R.id.toplayout, "field 'toplayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
    target.tv_unread_notify_msg = Utils.findRequiredViewAsType(source, R.id.tv_unread_notify_msg, "field 'tv_unread_notify_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_search, "field 'lin_search' and method 'onClick'");
    target.lin_search = Utils.castView(view, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
    view2131755329 = view;
    // The debounced listener forwards the click to the fragment's onClick, which then switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notify_msg, "field 'iv_notify_msg' and method 'onClick'");
    target.iv_notify_msg = Utils.castView(view, R.id.iv_notify_msg, "field 'iv_notify_msg'", ImageView.class);
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_notify_msg = Utils.findRequiredViewAsType(source, R.id.rl_notify_msg, "field 'rl_notify_msg'", RelativeLayout.class);
    target.lin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'lin_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toplayout = null;
    target.refreshLayout = null;
    target.recycleView = null;
    target.tv_unread_notify_msg = null;
    target.lin_search = null;
    target.iv_notify_msg = null;
    target.rl_notify_msg = null;
    target.lin_empty = null;

    // Removing the listeners drops their captured reference to the fragment.
    view2131755329.setOnClickListener(null);
    view2131755329 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
  }
}
