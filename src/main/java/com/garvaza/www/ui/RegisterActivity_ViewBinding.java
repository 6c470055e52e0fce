/*
 * Binds RegisterActivity's views by id: the register form; the verify-code and register clicks go
 * to getVerifyCode and onRegister.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

/**
 * Holds the activity between bind and unbind; target goes back to null in unbind, which is how a
 * second unbind is caught.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The two clickable views are kept here so unbind can still reach them and drop their listeners
   * after the activity's fields are nulled.
   */
  private View viewBtnRegister;
  private View viewTvVerifyCode;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set
    // or each required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent from the layout
    // or the view is not of the given class.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    // The button is looked up once, then stored in the field and given a listener; the debouncing
    // listener drops a click that comes too soon after another.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onRegister'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    // The id is tv_verify_code while the field is tv_send_verify_code; the lookup goes by id
    // alone.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tv_send_verify_code' and method 'getVerifyCode'");
    target.tv_send_verify_code = Utils.castView(view, R.id.tv_verify_code, "field 'tv_send_verify_code'", TextView.class);
    viewTvVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Because target is nulled first, a repeated unbind fails here instead of touching views
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_password = null;
    target.et_verify_code = null;
    target.tv_user_agreement = null;
    target.btn_register = null;
    target.tv_send_verify_code = null;

    // Each listener captures target, so without this the views would keep the activity reachable.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvVerifyCode.setOnClickListener(null);
    viewTvVerifyCode = null;
  }
}
