/*
 * Connects HomeFragment's view fields to views in the inflated layout, routes clicks on the search
 * bar and the notification icon to the fragment's onClick, and undoes all of this in unbind. The
 * constructor looks up each required id and casts it to the field's type, so a missing or
 * mismatched view fails at bind time with a message that names the field. Both click listeners are
 * debouncing listeners that pass the clicked view on to target.onClick.
 */
package com.garvaza.www.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target means the bindings were already released.
     */
    private HomeFragment target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131755329;
    private View view2131755330;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.toplayout = Utils.findRequiredViewAsType(source, R.id.toplayout, "field 'toplayout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
        target.recycleview_user = Utils.findRequiredViewAsType(source, R.id.recycleview_user, "field 'recycleview_user'", RecyclerView.class);
        target.tv_unread_notify_msg = Utils.findRequiredViewAsType(source, R.id.tv_unread_notify_msg, "field 'tv_unread_notify_msg'", TextView.class);
        // The untyped lookup is used here because the raw view is needed both for the cast and for
        // attaching the click listener.
        view = Utils.findRequiredView(source, R.id.lin_search, "field 'lin_search' and method 'onClick'");
        target.lin_search = Utils.castView(view, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
        view2131755329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notify_msg, "field 'iv_notify_msg' and method 'onClick'");
        target.iv_notify_msg = Utils.castView(view, R.id.iv_notify_msg, "field 'iv_notify_msg'", ImageView.class);
        view2131755330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toplayout = null;
        target.refreshLayout = null;
        target.recycleView = null;
        target.recycleview_user = null;
        target.tv_unread_notify_msg = null;
        target.lin_search = null;
        target.iv_notify_msg = null;

        // Removing the listeners drops their hold on the fragment, which the anonymous classes
        // captured through target.
        view2131755329.setOnClickListener(null);
        view2131755329 = null;
        view2131755330.setOnClickListener(null);
        view2131755330 = null;
    }
}
