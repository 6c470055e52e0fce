/*
 * Binds LoginActivity's views by id: the login form; login button clicks go to onLogin.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, and a later unbind uses
   * that null to detect that the bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * The login button is kept here so unbind can remove the click listener it attached.
   */
  private View viewBtnLogin;

  /**
   * Uses the window's decor view as the search root. Call it only after the activity has set its
   * layout, or every required lookup below throws.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view has
    // another type. Fields assigned before the failing lookup stay set. The quoted text only
    // labels that error.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    target.iv_wechat_menu = Utils.findRequiredViewAsType(source, R.id.iv_wechat_menu, "field 'iv_wechat_menu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onLogin'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_password = null;
    target.tv_user_agreement = null;
    target.iv_wechat_menu = null;
    target.btn_login = null;

    // Taking the listener off drops its captured reference to the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
