/*
 * Binds MineMessageActivity's views with Butter Knife: the constructor finds the refresh layout,
 * the list and two text labels in the given root view, stores them in the activity's fields, and
 * sends clicks on both labels to the activity's onClick. unbind must run once, after binding: it
 * clears those fields and removes the click listeners, and a second call throws.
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

public class MineMessageActivity_ViewBinding implements Unbinder {
  private MineMessageActivity target;

  private View view2131755227;

  private View view2131755228;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
    // The message names both the field and the onClick method, so a failed lookup reports
    // everything that needed this view. The view is stored in the field and also kept in
    // view2131755227 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_atme_msg, "field 'tv_atme_msg' and method 'onClick'");
    target.tv_atme_msg = Utils.castView(view, R.id.tv_atme_msg, "field 'tv_atme_msg'", TextView.class);
    view2131755227 = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just passed on, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_msg, "field 'tv_system_msg' and method 'onClick'");
    target.tv_system_msg = Utils.castView(view, R.id.tv_system_msg, "field 'tv_system_msg'", TextView.class);
    view2131755228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = this.target;
    // target is read and nulled first, so a repeated unbind fails at once instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
    target.tv_atme_msg = null;
    target.tv_system_msg = null;

    view2131755227.setOnClickListener(null);
    view2131755227 = null;
    view2131755228.setOnClickListener(null);
    view2131755228 = null;
  }
}
