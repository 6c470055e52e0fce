/*
 * Wires SearchHomeListActivity's annotated view fields to their layout views and attaches click
 * handlers. The constructor finds each view by id and assigns it to the matching field; tv_cancel
 * and tv_clear_history also receive debounced listeners calling onSearch and onClearHistory. The
 * two clickable views are kept in their own fields so that unbind can detach those listeners.
 * unbind clears every view field and the stored target, and a second call throws.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchHomeListActivity_ViewBinding implements Unbinder {
  private SearchHomeListActivity target;

  /**
   * Holds the tv_cancel view so unbind can remove its listener after target.tv_cancel has been
   * nulled.
   */
  private View view2131755241;

  private View view2131755244;

  @UiThread
  public SearchHomeListActivity_ViewBinding(SearchHomeListActivity target) {
    // Uses the window's decor view as the root, so all ids are looked up in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHomeListActivity_ViewBinding(final SearchHomeListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id fails with the quoted description naming the field,
    // rather than leaving the field null.
    target.et_input_search = Utils.findRequiredViewAsType(source, R.id.et_input_search, "field 'et_input_search'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onSearch'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131755241 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onSearch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.lin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'lin_empty'", LinearLayout.class);
    target.lin_history = Utils.findRequiredViewAsType(source, R.id.lin_history, "field 'lin_history'", LinearLayout.class);
    target.recyclerView_history = Utils.findRequiredViewAsType(source, R.id.recycleview_history, "field 'recyclerView_history'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tv_clear_history' and method 'onClearHistory'");
    target.tv_clear_history = Utils.castView(view, R.id.tv_clear_history, "field 'tv_clear_history'", TextView.class);
    view2131755244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHomeListActivity target = this.target;
    // Clearing target first marks the binding as used, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_search = null;
    target.tv_cancel = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.lin_empty = null;
    target.lin_history = null;
    target.recyclerView_history = null;
    target.tv_clear_history = null;

    // Removing the listeners releases the anonymous classes that still reference the activity.
    view2131755241.setOnClickListener(null);
    view2131755241 = null;
    view2131755244.setOnClickListener(null);
    view2131755244 = null;
  }
}
