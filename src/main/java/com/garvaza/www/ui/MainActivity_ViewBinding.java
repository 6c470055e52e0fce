/*
 * Binds MainActivity's views by id: the unread badge and the centre tab button, whose clicks go to
 * onCenterTabClick.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is caught.
   */
  private MainActivity target;

  private View viewTabCenter;

  /**
   * Searches the decor view, so the activity's layout must already be set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tv_unread_notify_msg = Utils.findRequiredViewAsType(source, R.id.tv_unread_notify_msg, "field 'tv_unread_notify_msg'", TextView.class);
    // The view has the id tab_center but goes into the field ib_center. Renaming either one means
    // updating this lookup, the cast and the line in unbind.
    view = Utils.findRequiredView(source, R.id.tab_center, "field 'ib_center' and method 'onCenterTabClick'");
    target.ib_center = Utils.castView(view, R.id.tab_center, "field 'ib_center'", ImageButton.class);
    viewTabCenter = view;
    // Debounced, so rapid repeat taps on the centre tab do not call onCenterTabClick back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterTabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws if unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_unread_notify_msg = null;
    target.ib_center = null;

    // Clearing the listener lets the view stop holding the activity.
    viewTabCenter.setOnClickListener(null);
    viewTabCenter = null;
  }
}
