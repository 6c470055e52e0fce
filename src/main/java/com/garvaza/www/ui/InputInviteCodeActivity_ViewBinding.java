/*
 * Binds InputInviteCodeActivity's et_input_code and btn_bind by id and sends button clicks to
 * bindClick. The one-argument constructor looks the views up under the activity's decor view, and
 * the lookup fails if a view is missing or has the wrong type. The button is kept in
 * view2131755212 so unbind can remove its listener. unbind nulls target first, so a second call
 * throws.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class InputInviteCodeActivity_ViewBinding implements Unbinder {
  private InputInviteCodeActivity target;

  private View view2131755212;

  @UiThread
  public InputInviteCodeActivity_ViewBinding(InputInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInviteCodeActivity_ViewBinding(final InputInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.et_input_code = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'et_input_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'bindClick'");
    target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", Button.class);
    view2131755212 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so bindClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_code = null;
    target.btn_bind = null;

    view2131755212.setOnClickListener(null);
    view2131755212 = null;
  }
}
