/*
 * Connects a video row holder of HomeAdapter to its layout. The constructor looks up each required
 * view by id under the source view, casts it to the field's type and stores it on the holder;
 * unbind later clears every one of those fields. The string passed with each lookup names the
 * field in the error raised when a view is missing or of another type. The constructor is marked
 * to run on the UI thread.
 */
package com.garvaza.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class HomeAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.VideoViewHolder target;

  @UiThread
  public HomeAdapter$VideoViewHolder_ViewBinding(HomeAdapter.VideoViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.image_play = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'image_play'", ImageView.class);
    target.lin_lable_container = Utils.findRequiredViewAsType(source, R.id.lin_lable_container, "field 'lin_lable_container'", LinearLayout.class);
    target.iv_mask_item = Utils.findRequiredViewAsType(source, R.id.iv_mask_item, "field 'iv_mask_item'", ImageView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.tv_lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.tv_lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.tv_lable_3, "field 'lable3'", TextView.class);
    target.tv_mask_item = Utils.findRequiredViewAsType(source, R.id.tv_mask_item, "field 'tv_mask_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.VideoViewHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind finds target already null and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tv_title = null;
    target.image = null;
    target.image_play = null;
    target.lin_lable_container = null;
    target.iv_mask_item = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
    target.tv_mask_item = null;
  }
}
