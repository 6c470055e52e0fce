/*
 * GridView that accepts footer views by wrapping the content adapter in a HeaderViewListAdapter
 * with no headers. The unwrapped adapter is kept so that adding a footer can re-run setAdapter and
 * wrap it again.
 */
package com.selvenor.canrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * GridView that takes footer views, shown as cells after the adapter's items.
 */
public class CanPullGridView extends GridView {
    private final ArrayList<ListView.FixedViewInfo> footers = new ArrayList<>();
    private ListAdapter contentAdapter;

    public CanPullGridView(Context context) {
        super(context);
    }

    public CanPullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        // FixedViewInfo is an inner class of ListView, so a throwaway ListView is built just to
        // create one.
        ListView.FixedViewInfo info = new ListView(getContext()).new FixedViewInfo();
        info.view = v;
        info.data = data;
        info.isSelectable = isSelectable;
        footers.add(info);
        if (contentAdapter != null) {
            setAdapter(contentAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        contentAdapter = adapter;
        // With no footers, or a null adapter, the adapter is set unwrapped.
        super.setAdapter(footers.isEmpty() || adapter == null ? adapter
                : new HeaderViewListAdapter(new ArrayList<ListView.FixedViewInfo>(), footers, adapter));
    }
}
