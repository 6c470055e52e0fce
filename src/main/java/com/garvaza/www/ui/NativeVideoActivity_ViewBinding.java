/*
 * Binds NativeVideoActivity's views by id: the list, its refresh layout (id refreshLayout) and the
 * empty view; no clicks.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NativeVideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second call then throws.
   */
  private NativeVideoActivity target;

  /**
   * Looks up views in the decor view, which needs the layout to be set first.
   */
  @UiThread
  public NativeVideoActivity_ViewBinding(NativeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeVideoActivity_ViewBinding(NativeVideoActivity target, View source) {
    this.target = target;

    // The list is found under the id recycleview. A missing id, or a view of the wrong type,
    // throws IllegalStateException, and the fields after it stay unset.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lin_empty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'lin_empty'", LinearLayout.class);
  }

  /**
   * No views take clicks here, so unbind only clears the three fields. It throws if called again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NativeVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.lin_empty = null;
  }
}
