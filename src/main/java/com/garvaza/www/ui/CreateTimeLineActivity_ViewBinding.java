/*
 * Binds CreateTimeLineActivity's views by id: the editor views; submit, add-image and close clicks
 * go to onClick.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.garvaza.www.widget.GridViewInScroll;

/**
 * Wires CreateTimeLineActivity's editor views and routes three clicks to one handler; the three
 * stored views are the ones whose listeners unbind removes.
 */
public class CreateTimeLineActivity_ViewBinding implements Unbinder {
  private CreateTimeLineActivity target;

  private View viewBtnAddImage;
  private View viewTvSubmit;
  private View viewIbClose;

  @UiThread
  public CreateTimeLineActivity_ViewBinding(CreateTimeLineActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTimeLineActivity_ViewBinding(final CreateTimeLineActivity target, View source) {
    this.target = target;

    View view;
    // gridview must be a GridViewInScroll, not a plain GridView, or the typed lookup throws.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridViewInScroll.class);
    // The layout id et_edit_topic_content fills the field et_input_content.
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_edit_topic_content, "field 'et_input_content'", EditText.class);
    target.tv_input_hint = Utils.findRequiredViewAsType(source, R.id.tv_input_hint, "field 'tv_input_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_image, "field 'btn_add_image' and method 'onClick'");
    target.btn_add_image = Utils.castView(view, R.id.btn_add_image, "field 'btn_add_image'", AppCompatButton.class);
    viewBtnAddImage = view;
    // All three listeners pass the tapped view to the same onClick, so onClick receives
    // btn_add_image, tv_submit or ib_close and can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
    // Debouncing drops a second quick tap on submit, so one tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ib_close' and method 'onClick'");
    target.ib_close = Utils.castView(view, R.id.ib_close, "field 'ib_close'", ImageButton.class);
    viewIbClose = view;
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
    CreateTimeLineActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity holds none of these views after unbind.
    target.gridview = null;
    target.et_input_content = null;
    target.tv_input_hint = null;
    target.btn_add_image = null;
    target.tv_submit = null;
    target.ib_close = null;

    // Each stored view loses its listener, and with it the listener's reference back to target.
    viewBtnAddImage.setOnClickListener(null);
    viewBtnAddImage = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
  }
}
