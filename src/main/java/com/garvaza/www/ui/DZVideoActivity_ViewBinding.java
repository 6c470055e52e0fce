/*
 * Binds DZVideoActivity's player field to the view with id nice_video_player and clears it again
 * on unbind.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class DZVideoActivity_ViewBinding implements Unbinder {
  private DZVideoActivity target;

  @UiThread
  public DZVideoActivity_ViewBinding(DZVideoActivity target) {
    // Uses the window's decor view as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DZVideoActivity_ViewBinding(DZVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type.
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DZVideoActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNiceVideoPlayer = null;
  }
}
