/*
 * Binds SettingActivity's views by id: the settings rows; logout clicks go to doLogout, the other
 * rows to onClick.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

/**
 * Binds the settings screen once per activity; the stored target doubles as a flag that the
 * binding is still live.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Five clickable views are remembered so that unbind can detach exactly the listeners set in the
   * constructor.
   */
  private View viewBtnLogout;
  private View viewTvWelcome;
  private View viewTvClearCache;
  private View viewLinCheckVersion;
  private View viewLinEvaluateApp;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the search root, which works only once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The version text is only looked up, with no listener, so a click on it does nothing through
    // this binding.
    target.tv_check_version = Utils.findRequiredViewAsType(source, R.id.tv_check_version, "field 'tv_check_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'doLogout'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    viewBtnLogout = view;
    // Logout clicks call doLogout without the clicked view, unlike the other four rows below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welcome, "field 'tv_welcome' and method 'onClick'");
    target.tv_welcome = Utils.castView(view, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
    viewTvWelcome = view;
    // All four rows share onClick and pass the clicked view p0, so onClick has to tell them apart
    // by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tv_clear_cache' and method 'onClick'");
    target.tv_clear_cache = Utils.castView(view, R.id.tv_clear_cache, "field 'tv_clear_cache'", TextView.class);
    viewTvClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row is cast to LinearLayout; if the layout ever uses another type here, castView throws
    // with the quoted field name.
    view = Utils.findRequiredView(source, R.id.lin_check_version, "field 'lin_check_version' and method 'onClick'");
    target.lin_check_version = Utils.castView(view, R.id.lin_check_version, "field 'lin_check_version'", LinearLayout.class);
    viewLinCheckVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_evaluate_app, "field 'lin_evaluate_app' and method 'onClick'");
    target.lin_evaluate_app = Utils.castView(view, R.id.lin_evaluate_app, "field 'lin_evaluate_app'", LinearLayout.class);
    viewLinEvaluateApp = view;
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
    SettingActivity target = this.target;
    // The first unbind sets target to null, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be freed while the activity object still
    // exists.
    target.tv_check_version = null;
    target.btn_logout = null;
    target.tv_welcome = null;
    target.tv_clear_cache = null;
    target.lin_check_version = null;
    target.lin_evaluate_app = null;

    // Listeners are removed from the saved views because each one captures target, and a live view
    // would otherwise keep the activity reachable.
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewTvWelcome.setOnClickListener(null);
    viewTvWelcome = null;
    viewTvClearCache.setOnClickListener(null);
    viewTvClearCache = null;
    viewLinCheckVersion.setOnClickListener(null);
    viewLinCheckVersion = null;
    viewLinEvaluateApp.setOnClickListener(null);
    viewLinEvaluateApp = null;
  }
}
