/*
 * Lists search history strings in a RecyclerView, one text row each, and sends row clicks with
 * their position to an optional OnRVItemClickListener. The tv_history field is filled by
 * SearchHistoryAdapter$ViewHolder_ViewBinding.
 */
package com.garvaza.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.garvaza.www.R;
import com.garvaza.www.base.recycleradapter.MBaseAdapter;
import com.garvaza.www.base.recycleradapter.MViewHolder;
import com.garvaza.www.listener.OnRVItemClickListener;

import java.util.List;

public class SearchHistoryAdapter extends MBaseAdapter<String, SearchHistoryAdapter.ViewHolder> {
    OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public SearchHistoryAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_search_history_layout, null);
        // Inflating with no parent drops the width and height set on the layout's root, so here
        // the row is given full width and content height.
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_history.setText(dataList.get(position));
        // Each bind replaces the row's listener, so a recycled row reports the position of the
        // item it now shows; while no listener is set, clicks are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    class ViewHolder extends MViewHolder {
        @BindView(R.id.tv_history)
        TextView tv_history;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
