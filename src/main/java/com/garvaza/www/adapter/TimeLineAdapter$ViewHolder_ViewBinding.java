/*
 * Binds the views of an image timeline row into a ViewHolder by resource id and releases them in
 * unbind. It matches the video row binding, except that it binds a picture grid where that one
 * binds a cover image and a video area.
 */
package com.garvaza.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.garvaza.www.widget.GridViewInScroll;

public class TimeLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeLineAdapter.ViewHolder target;

  @UiThread
  public TimeLineAdapter$ViewHolder_ViewBinding(TimeLineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout must contain all eight views.
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_user_nick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tv_user_nick'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ib_more_option = Utils.findRequiredViewAsType(source, R.id.ib_more_option, "field 'ib_more_option'", ImageButton.class);
    // The content field maps to the tv_timeline_content id, not to an id with its own name.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_timeline_content, "field 'tv_content'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridViewInScroll.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.checkbox_dz = Utils.findRequiredViewAsType(source, R.id.checkbox_dz, "field 'checkbox_dz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineAdapter.ViewHolder target = this.target;
    // The binding drops its target before it clears the view fields, so a repeated unbind throws
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_head = null;
    target.tv_user_nick = null;
    target.tv_date = null;
    target.ib_more_option = null;
    target.tv_content = null;
    target.gridView = null;
    target.tv_comment = null;
    target.checkbox_dz = null;
  }
}
