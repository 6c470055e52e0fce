/*
 * Lists label strings in a RecyclerView and passes row clicks to an optional
 * OnRVItemClickListener. One needRemove flag, shared by all rows, decides whether each row shows
 * its remove icon. onBindViewHolder reads the flag, so rows already on screen change only when
 * they are bound again.
 */
package com.garvaza.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.base.recycleradapter.MBaseAdapter;
import com.garvaza.www.base.recycleradapter.MViewHolder;
import com.garvaza.www.listener.OnRVItemClickListener;

import java.util.List;

public class LikeLabelSettingAdapter extends MBaseAdapter<String, LikeLabelSettingAdapter.ViewHolder> {
    OnRVItemClickListener onRVItemClickListener;
    /**
     * When true, every bound row shows its remove icon; it starts false, so the icons stay hidden
     * until setNeedRemove(true) is followed by a rebind.
     */
    private boolean needRemove = false;

    public LikeLabelSettingAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    public boolean isNeedRemove() {
        return needRemove;
    }

    public void setNeedRemove(boolean needRemove) {
        this.needRemove = needRemove;
    }

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_label_setting_layout, null);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_label.setText(dataList.get(position));
        if (isNeedRemove()) {
            holder.tv_remove_label.setVisibility(View.VISIBLE);
        } else {
            holder.tv_remove_label.setVisibility(View.GONE);
        }
        // Each bind sets a new listener, replacing the one left from the row's previous item. It
        // reports the clicked view and the position this row was bound at, and does nothing while
        // no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRVItemClickListener!=null){
                    onRVItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    class ViewHolder extends MViewHolder {
        TextView tv_label;
        ImageView tv_remove_label;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            tv_remove_label = itemView.findViewById(R.id.tv_remove_label);
        }
    }
}
