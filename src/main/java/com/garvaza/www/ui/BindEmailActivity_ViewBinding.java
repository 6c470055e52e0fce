/*
 * Binds BindEmailActivity's views by id: the bind form; the verify-code and bind clicks go to
 * getVerifyCode and onRegister.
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
 * Created for one BindEmailActivity; it keeps the two clickable views so that unbind can detach
 * their listeners.
 */
public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  private View viewTvVerifyCode;
  private View viewBtnRegister;

  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change surfaces here instead of as a later null.
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The tv_verify_code id feeds the field named tv_send_verify_code.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tv_send_verify_code' and method 'getVerifyCode'");
    target.tv_send_verify_code = Utils.castView(view, R.id.tv_verify_code, "field 'tv_send_verify_code'", TextView.class);
    viewTvVerifyCode = view;
    // The debouncing listener ignores extra taps that arrive before the first one is handled, so a
    // single tap makes a single getVerifyCode call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onRegister'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_verify_code = null;
    target.et_username = null;
    target.et_password = null;
    target.tv_send_verify_code = null;
    target.btn_register = null;

    // Detaching the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    viewTvVerifyCode.setOnClickListener(null);
    viewTvVerifyCode = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
