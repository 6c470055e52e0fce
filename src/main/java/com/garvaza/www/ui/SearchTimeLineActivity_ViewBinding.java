/*
 * Connects SearchTimeLineActivity's annotated fields to their views and its onClick to the label,
 * and undoes this on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor fills the fields, wraps the click in a debouncing listener, and keeps
 * the label view so unbind can detach it. unbind clears the fields and the listener and may run
 * only once.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchTimeLineActivity_ViewBinding implements Unbinder {
  private SearchTimeLineActivity target;

  private View tvCancelView;

  @UiThread
  public SearchTimeLineActivity_ViewBinding(SearchTimeLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTimeLineActivity_ViewBinding(final SearchTimeLineActivity target, View source) {
    this.target = target;

    target.et_input_search = Utils.findRequiredViewAsType(source, R.id.et_input_search, "field 'et_input_search'", AppCompatEditText.class);
    // The label view is both a field and the click source. It is looked up once, cast for the
    // field, and kept in tvCancelView for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops repeat taps that arrive before the first is handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTimeLineActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_search = null;
    target.tv_cancel = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
