/*
 * Connects a LatelyRecordAdapter.ViewHolder to its item view: the constructor finds the TextView
 * with id tv_text and stores it in the holder's tv field, and unbind sets that field back to null.
 */
package com.garvaza.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class LatelyRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LatelyRecordAdapter.ViewHolder target;

  @UiThread
  public LatelyRecordAdapter$ViewHolder_ViewBinding(LatelyRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatelyRecordAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
