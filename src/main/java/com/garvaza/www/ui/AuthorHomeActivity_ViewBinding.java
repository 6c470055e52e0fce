/*
 * Connects the activity's view fields to views from its layout by id, and clears them again. Each
 * lookup through findRequiredViewAsType fails with an error naming the field if the id is missing
 * or the view has another type, so layout ids and field types must match. unbind may run once; a
 * second call throws because target is already null.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthorHomeActivity_ViewBinding implements Unbinder {
  private AuthorHomeActivity target;

  @UiThread
  public AuthorHomeActivity_ViewBinding(AuthorHomeActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorHomeActivity_ViewBinding(AuthorHomeActivity target, View source) {
    this.target = target;

    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.tv_user_nick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tv_user_nick'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_user_hint, "field 'tv_num'", TextView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast.
    this.target = null;

    target.ib_back = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.tv_user_nick = null;
    target.tv_num = null;
    target.iv_user_head = null;
  }
}
