/*
 * Shows LatelyRecordEntity items in a RecyclerView, each row inflated from
 * item_lately_record_layout with one TextView. Each row shows its own position number, not any
 * field of the entity; the tv field is filled by LatelyRecordAdapter$ViewHolder_ViewBinding.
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
import com.garvaza.www.entity.LatelyRecordEntity;

import java.util.List;

public class LatelyRecordAdapter extends MBaseAdapter<LatelyRecordEntity, LatelyRecordAdapter.ViewHolder> {
    public LatelyRecordAdapter(Context context, List<LatelyRecordEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_lately_record_layout, null);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Adding the empty string turns the int into text, because passing the int alone to
        // setText would be read as a string resource id.
        holder.tv.setText("" + position);
    }

    class ViewHolder extends MViewHolder {
        @BindView(R.id.tv_text)
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
