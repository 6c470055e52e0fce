/*
 * Wraps another RecyclerView adapter and places header view rows before its items and footer rows
 * after them. Each position is sorted by the header count and the wrapped adapter's count. Header
 * positions get type -1, positions inside the wrapped range get the wrapped adapter's type and
 * binding at a shifted position, and the rest get type -2. An observer registered on the wrapped
 * adapter re-posts its changes at shifted positions, so callers keep talking to the wrapped
 * adapter only.
 */
package com.selvenor.canrefreshlayout.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CanPullRecycleAdapter extends RecyclerView.Adapter{

    /**
     * Used when a null header or footer list is passed, so that count reads zero; one list is
     * shared by every instance.
     */
    static final ArrayList<View> EMPTY_LIST = new ArrayList<View>();
    private ArrayList<View> headerViews;
    private ArrayList<View> footViews;
    private RecyclerView.Adapter adapter;
    /**
     * Written by getItemViewType and read only inside that method.
     */
    private int currentPosition;
    public CanPullRecycleAdapter(ArrayList<View> headerViews, ArrayList<View> footViews, RecyclerView.Adapter adapter) {
        if (headerViews == null) {
            this.headerViews = EMPTY_LIST;
        } else {
            this.headerViews = headerViews;
        }
        if (footViews == null) {
            this.footViews = EMPTY_LIST;
        } else {
            this.footViews = footViews;
        }
        this.adapter = adapter;
        if (adapter != null) {
            // The wrapped adapter's changes are passed on, shifted past the header rows.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // With 2 headers, a change reported by the wrapped adapter at 0 is posted here
                    // at 2.
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full refresh rather than as a shifted move.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every header row is built from the first header view and every footer row from the first
        // footer view. The wrapped adapter's own view types must not be -1 or -2, since those
        // values are taken here.
        if (viewType == -1){
            holder = new HeaderViewHolder(headerViews.get(0));
        }else if (viewType == -2){
            // Full span makes the footer cross all columns under StaggeredGridLayoutManager;
            // header views get no such parameters.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            footViews.get(0).setLayoutParams(params);
            holder = new HeaderViewHolder(footViews.get(0));
        }else {
            holder = adapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headViewNum;

        headViewNum = getHeadersCount();
        if (position >= headViewNum) {
            if (this.adapter != null) {
                int adjPosition = position - headViewNum;
                if (adjPosition < this.adapter.getItemCount()) {
                    this.adapter.onBindViewHolder(holder, adjPosition);
                    return;
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // With 1 header, 10 wrapped items and 1 footer this gives 12 rows.
        if (adapter != null){
            return getHeadersCount() + adapter.getItemCount() + getFootersCount();
        }else {
            return getHeadersCount() + getFootersCount();
        }
    }

    @Override
    public long getItemId(int position) {
        int headViewNum;
        headViewNum = getHeadersCount();
        if (adapter != null && position >= headViewNum) {
            int adjPosition = position - headViewNum;
            if (adjPosition < adapter.getItemCount()) {
                return adapter.getItemId(adjPosition);
            }
        }
        // Header and footer rows, and every row when there is no wrapped adapter, have no stable
        // id.
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        // The default -2 covers positions after the wrapped items. Example with 1 header and 3
        // items: position 0 gives -1, positions 1 to 3 give the wrapped types of items 0 to 2, and
        // position 4 gives -2.
        int itemType = -2;
        currentPosition = position;
        int headViewNum = getHeadersCount();
        if (currentPosition < headViewNum){
            itemType = -1;
        }else {
            int adjPosition = position - headViewNum;
            if (this.adapter != null && adjPosition < this.adapter.getItemCount()) {
                itemType = adapter.getItemViewType(adjPosition);
            }
        }
        return itemType;
    }

    /**
     * May return null when the adapter was built without one.
     */
    public RecyclerView.Adapter getAdapter(){
        return this.adapter;
    }
    /**
     * Plain holder around a header or footer view, which needs no binding.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getHeadersCount()
    {
        return headerViews.size();
    }

    public int getFootersCount()
    {
        return footViews.size();
    }


}
