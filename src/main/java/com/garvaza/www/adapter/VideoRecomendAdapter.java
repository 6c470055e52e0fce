/*
 * Shows related videos as grid cells with a rounded cover image and a title, and passes taps by
 * row position to an optional listener. Rows are inflated from their own layout, and the holder
 * caches the cover and title views once per row. onBindViewHolder then fills them from each
 * entity's c_logo and c_name.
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
import com.garvaza.www.entity.RecomendVideoEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.OnRVItemClickListener;

import java.util.List;

/**
 * Related videos in a grid: cover and title; a click reports the row.
 */
public class VideoRecomendAdapter extends MBaseAdapter<RecomendVideoEntity, VideoRecomendAdapter.ViewHolder> {

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public VideoRecomendAdapter(Context context, List<RecomendVideoEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recomend_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RecomendVideoEntity entity = dataList.get(position);
        GlideManager.loadRoundedImage(context, holder.iv_cover, entity.getC_logo());
        holder.tv_title.setText(entity.getC_name());
        // A fresh click listener is attached on every bind. It reads the listener field when
        // tapped, so a null field just ignores the tap, and it reports the position from the
        // latest bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * It is an inner class rather than static, so each holder keeps a reference to its enclosing
     * adapter.
     */
    class ViewHolder extends MViewHolder {
        ImageView iv_cover;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
