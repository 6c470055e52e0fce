/*
 * Binds CurrentUserActivity's views by id: the profile views; clicks on the five rows go to
 * onClick.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

/**
 * Connects CurrentUserActivity's profile views and sends the taps on five rows to one onClick; it
 * keeps those five rows so that unbind can detach them.
 */
public class CurrentUserActivity_ViewBinding implements Unbinder {
  private CurrentUserActivity target;

  private View viewLinUserHead;
  private View viewLinUserNick;
  private View viewLinUserCity;
  private View viewLinBindEmail;
  private View viewLinBindWeixin;

  @UiThread
  public CurrentUserActivity_ViewBinding(CurrentUserActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentUserActivity_ViewBinding(final CurrentUserActivity target, View source) {
    this.target = target;

    View view;
    // Seven display-only views are looked up first; a missing id or a wrong view type makes the
    // constructor throw.
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    // Layout id tv_invite_head must point at an ImageView even though its name starts with tv,
    // because the field is typed ImageView.
    target.iv_invite_head = Utils.findRequiredViewAsType(source, R.id.tv_invite_head, "field 'iv_invite_head'", ImageView.class);
    // tv_invite_name fills the field tv_invite_nick.
    target.tv_invite_nick = Utils.findRequiredViewAsType(source, R.id.tv_invite_name, "field 'tv_invite_nick'", TextView.class);
    // Each row below follows the same pattern: look it up once as a View, cast it to LinearLayout
    // for the field, keep it for unbind, and attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.lin_user_head, "field 'lin_user_head' and method 'onClick'");
    target.lin_user_head = Utils.castView(view, R.id.lin_user_head, "field 'lin_user_head'", LinearLayout.class);
    viewLinUserHead = view;
    // Every row's listener forwards the tapped view, so onClick receives that row's view and can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id lin_user_nick backs the field lin_nickname.
    view = Utils.findRequiredView(source, R.id.lin_user_nick, "field 'lin_nickname' and method 'onClick'");
    target.lin_nickname = Utils.castView(view, R.id.lin_user_nick, "field 'lin_nickname'", LinearLayout.class);
    viewLinUserNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lin_user_city feeds lin_city.
    view = Utils.findRequiredView(source, R.id.lin_user_city, "field 'lin_city' and method 'onClick'");
    target.lin_city = Utils.castView(view, R.id.lin_user_city, "field 'lin_city'", LinearLayout.class);
    viewLinUserCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lin_bind_email feeds lin_email.
    view = Utils.findRequiredView(source, R.id.lin_bind_email, "field 'lin_email' and method 'onClick'");
    target.lin_email = Utils.castView(view, R.id.lin_bind_email, "field 'lin_email'", LinearLayout.class);
    viewLinBindEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lin_bind_weixin feeds lin_weixin.
    view = Utils.findRequiredView(source, R.id.lin_bind_weixin, "field 'lin_weixin' and method 'onClick'");
    target.lin_weixin = Utils.castView(view, R.id.lin_bind_weixin, "field 'lin_weixin'", LinearLayout.class);
    viewLinBindWeixin = view;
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
    CurrentUserActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields are nulled, the five rows included, so none of these views stays
    // reachable from the activity.
    target.iv_user_head = null;
    target.tv_nickname = null;
    target.tv_city = null;
    target.tv_email = null;
    target.tv_weixin = null;
    target.iv_invite_head = null;
    target.tv_invite_nick = null;
    target.lin_user_head = null;
    target.lin_nickname = null;
    target.lin_city = null;
    target.lin_email = null;
    target.lin_weixin = null;

    // Listeners are removed through the saved row views and not through target's fields, which
    // were already nulled above.
    viewLinUserHead.setOnClickListener(null);
    viewLinUserHead = null;
    viewLinUserNick.setOnClickListener(null);
    viewLinUserNick = null;
    viewLinUserCity.setOnClickListener(null);
    viewLinUserCity = null;
    viewLinBindEmail.setOnClickListener(null);
    viewLinBindEmail = null;
    viewLinBindWeixin.setOnClickListener(null);
    viewLinBindWeixin = null;
  }
}
