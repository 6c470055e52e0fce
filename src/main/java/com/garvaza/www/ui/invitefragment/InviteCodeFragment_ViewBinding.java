/*
 * Binds the invite-code fragment's views to its fields and routes clicks on the copy row and share
 * button to doCopy and doShare. unbind undoes all of it. The constructor must run over the
 * inflated layout, since each required lookup fails when its id is missing. unbind clears the
 * fields and listeners and works only once.
 */
package com.garvaza.www.ui.invitefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class InviteCodeFragment_ViewBinding implements Unbinder {
  private InviteCodeFragment target;

  /**
   * Kept so unbind can detach the click listener from the copy row.
   */
  private View viewLinCopyCode;

  private View viewBtnShare;

  @UiThread
  public InviteCodeFragment_ViewBinding(final InviteCodeFragment target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_head'", ImageView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_code'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, and the description names both so a
    // missing view reports every member that depends on it.
    view = Utils.findRequiredView(source, R.id.lin_copy_code, "field 'lin_copy_code' and method 'doCopy'");
    target.lin_copy_code = Utils.castView(view, R.id.lin_copy_code, "field 'lin_copy_code'", LinearLayout.class);
    viewLinCopyCode = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs doCopy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'doShare'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteCodeFragment target = this.target;
    // Clearing target first is what makes a second unbind throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_code = null;
    target.lin_copy_code = null;
    target.btn_share = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // fragment.
    viewLinCopyCode.setOnClickListener(null);
    viewLinCopyCode = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
