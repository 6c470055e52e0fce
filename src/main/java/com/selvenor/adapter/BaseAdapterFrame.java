/*
 * Base for list adapters backed by a List. Subclasses create a holder whose itemView becomes a
 * row, then fill it for each position. getView creates a holder only when no recycled view is
 * offered and stores it as the view's tag. On reuse it takes the holder back from the tag before
 * binding.
 */
package com.selvenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListAdapter base: creates a holder per row view, keeps it as the view's tag and binds it.
 */
public abstract class BaseAdapterFrame<T, VH extends BaseViewHolder> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public BaseAdapterFrame(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public Context getContext() {
        return context;
    }

    protected abstract VH onCreateViewHolder();

    protected abstract void onBindViewHolder(VH holder, int position);

    public void updateView(List<T> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so updateView(null) shows an empty list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder();
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            // Recycled views come from this adapter, so their tag is the holder set above.
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }
}
