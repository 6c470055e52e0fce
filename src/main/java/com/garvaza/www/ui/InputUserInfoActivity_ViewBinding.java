/*
 * Binds InputUserInfoActivity's two views by id and routes submit-button clicks to its onClick,
 * then undoes both on unbind. The button view is kept in a field so unbind can detach its listener
 * after clearing the activity's references.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class InputUserInfoActivity_ViewBinding implements Unbinder {
  private InputUserInfoActivity target;

  private View view2131755210;

  @UiThread
  public InputUserInfoActivity_ViewBinding(InputUserInfoActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputUserInfoActivity_ViewBinding(final InputUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", AppCompatButton.class);
    view2131755210 = view;
    // The debouncing listener guards against repeated clicks in quick succession, so one tap gives
    // one submit attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputUserInfoActivity target = this.target;
    // A second unbind fails loudly instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.btn_submit = null;

    view2131755210.setOnClickListener(null);
    view2131755210 = null;
  }
}
