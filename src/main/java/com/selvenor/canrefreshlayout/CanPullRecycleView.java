package com.selvenor.canrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selvenor.canrefreshlayout.adapter.CanPullRecycleAdapter;

import java.util.ArrayList;

public class CanPullRecycleView extends RecyclerView {
    private Adapter adapter;
    private ArrayList<View> headViews = new ArrayList<View>();
    private ArrayList<View> footViews = new ArrayList<View>();
    private ArrayList<View> cachefootViews = new ArrayList<View>();

    public CanPullRecycleView(Context context) {
        super(context);
    }

    public CanPullRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanPullRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This holds at most one header, replacing any earlier one. An adapter already set is wrapped
     * and the wrapper attached to the view.
     */
    public void addHeadView(View heaview) {
        headViews.clear();
        headViews.add(heaview);
        // Only an adapter set before any header or footer existed gets wrapped here. setAdapter
        // wraps automatically afterwards.
        if (null != adapter && !(adapter instanceof CanPullRecycleAdapter)) {
            adapter = new CanPullRecycleAdapter(headViews, footViews, adapter);
            super.setAdapter(adapter);
        } else if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This holds at most one footer. Because the same list instance is shared with the wrapper, a
     * change shows up there without re-wrapping; an unwrapped adapter is wrapped and attached.
     */
    public void addFootView(View footview) {
        footViews.clear();
        footViews.add(footview);
        if (null != adapter) {
            if (!(adapter instanceof CanPullRecycleAdapter)) {
                Log.e("Canpull",  " !  adapter instanceof CanPullRecycleAdapter");
                adapter = new CanPullRecycleAdapter(headViews, footViews, adapter);
                super.setAdapter(adapter);
            }else {
                Log.e("Canpull", "adapter instanceof CanPullRecycleAdapter");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {

        // With no header or footer the adapter is used as is. Otherwise it is wrapped around the
        // shared list instances.
        if (headViews.isEmpty() && footViews.isEmpty()) {
            super.setAdapter(adapter);
        } else {
            adapter = new CanPullRecycleAdapter(headViews, footViews, adapter);
            super.setAdapter(adapter);
        }
        this.adapter = adapter;
    }

    @Override
    public Adapter getAdapter() {
        // This returns the wrapper when wrapping happened, so counts include the header and footer
        // rows.
        return adapter;
    }


}
