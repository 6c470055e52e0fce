/*
 * Wires a picture row holder of HomeAdapter to its layout, including the image_01 view stored as
 * image1 and the tv_pics_num counter that the video row lacks. The constructor finds each required
 * view by id under the source view, casts it and assigns it to the holder; unbind sets the same
 * fields back to null. A lookup fails with an error naming the field when its view is absent or of
 * the wrong type, so the layout must contain every listed id.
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

public class HomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.ViewHolder target;

  @UiThread
  public HomeAdapter$ViewHolder_ViewBinding(HomeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image1'", ImageView.class);
    target.lin_lable_container = Utils.findRequiredViewAsType(source, R.id.lin_lable_container, "field 'lin_lable_container'", LinearLayout.class);
    target.iv_mask_item = Utils.findRequiredViewAsType(source, R.id.iv_mask_item, "field 'iv_mask_item'", ImageView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.tv_lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.tv_lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.tv_lable_3, "field 'lable3'", TextView.class);
    target.tv_pics_num = Utils.findRequiredViewAsType(source, R.id.tv_pics_num, "field 'tv_pics_num'", TextView.class);
    target.tv_mask_item = Utils.findRequiredViewAsType(source, R.id.tv_mask_item, "field 'tv_mask_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the holder no longer keeps the row's views reachable.
    target.tv_title = null;
    target.image1 = null;
    target.lin_lable_container = null;
    target.iv_mask_item = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
    target.tv_pics_num = null;
    target.tv_mask_item = null;
  }
}
