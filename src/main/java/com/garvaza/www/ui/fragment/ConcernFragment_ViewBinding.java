/*
 * Binds ConcernFragment's views by id: the tab bar, pager and empty view; add-channel clicks go to
 * onClick.
 */
package com.garvaza.www.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class ConcernFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes a second call throw.
   */
  private ConcernFragment target;

  /**
   * The add button is kept so unbind can take its listener off.
   */
  private View viewIbAddConcern;

  /**
   * The only constructor. source is the root view inflated from the fragment's layout, so the
   * binding can run only once that root exists. There is no decor-view form here, unlike the
   * activity bindings.
   */
  @UiThread
  public ConcernFragment_ViewBinding(final ConcernFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when its id is absent or its view has
    // another type. popu_line is bound as a TextView.
    target.popu_line = Utils.findRequiredViewAsType(source, R.id.popu_line, "field 'popu_line'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.toplayout = Utils.findRequiredViewAsType(source, R.id.toplayout, "field 'toplayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_add_concern, "field 'ib_add_concern' and method 'onClick'");
    // Cast to ImageButton, so the layout must declare that type or a subclass of it.
    target.ib_add_concern = Utils.castView(view, R.id.ib_add_concern, "field 'ib_add_concern'", ImageButton.class);
    viewIbAddConcern = view;
    // Debounced, and it passes the clicked view to onClick, so onClick can tell this button apart
    // by its id.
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
    ConcernFragment target = this.target;
    // Throws if unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popu_line = null;
    target.tablayout = null;
    target.viewPager = null;
    target.rl_empty = null;
    target.toplayout = null;
    target.ib_add_concern = null;

    // Removing the listener drops its reference to the fragment.
    viewIbAddConcern.setOnClickListener(null);
    viewIbAddConcern = null;
  }
}
