package com.garvaza.www.base.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over dataList; subclasses create and bind the holders.
 */
public abstract class MBaseAdapter<T, VH extends MViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> dataList;

    public MBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Shows list from now on.
     */
    public void notifyDataSetChanged(List<T> list) {
        dataList = list;
        notifyDataSetChanged();
    }
}
