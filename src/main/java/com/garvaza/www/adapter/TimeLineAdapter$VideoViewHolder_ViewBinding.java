/*
 * Looks up each view of a video timeline row by its resource id, stores it in the matching field
 * of a VideoViewHolder, and clears those fields again in unbind. The constructor runs on the UI
 * thread with the inflated row view, and unbind may be called only once for each binding.
 */
package com.garvaza.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class TimeLineAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the binding as cleared.
   */
  private TimeLineAdapter.VideoViewHolder target;

  @UiThread
  public TimeLineAdapter$VideoViewHolder_ViewBinding(TimeLineAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // has another type, so the row layout must contain all nine views.
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_user_nick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tv_user_nick'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ib_more_option = Utils.findRequiredViewAsType(source, R.id.ib_more_option, "field 'ib_more_option'", ImageButton.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_timeline_content, "field 'tv_content'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.image, "field 'iv_cover'", ImageView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.checkbox_dz = Utils.findRequiredViewAsType(source, R.id.checkbox_dz, "field 'checkbox_dz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineAdapter.VideoViewHolder target = this.target;
    // A second call to unbind throws here instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_head = null;
    target.tv_user_nick = null;
    target.tv_date = null;
    target.ib_more_option = null;
    target.tv_content = null;
    target.iv_cover = null;
    target.rl_video = null;
    target.tv_comment = null;
    target.checkbox_dz = null;
  }
}
