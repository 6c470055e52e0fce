/*
 * Shows Video thumbnails in a RecyclerView, sized so that three fit across the screen. The screen
 * width is read once in the constructor and converted to dp. onCreateViewHolder uses it to fix
 * each thumbnail's size, and onBindViewHolder loads the image and sends taps on the image or the
 * play icon to one optional OnRVItemClickListener.
 */
package com.garvaza.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvaza.www.R;
import com.garvaza.www.base.recycleradapter.MBaseAdapter;
import com.garvaza.www.base.recycleradapter.MViewHolder;
import com.garvaza.www.entity.Video;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.util.DisplayUtil;

import java.util.List;

public class NaviteVideoAdapter extends MBaseAdapter<Video, NaviteVideoAdapter.ViewHolder> {

    OnRVItemClickListener onRVItemClickListener;
    /**
     * Screen width in dp, not pixels, fixed when the adapter is built.
     */
    int windowWidth;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public NaviteVideoAdapter(Context context, List<Video> dataList) {
        super(context, dataList);
        windowWidth = DisplayUtil.px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_native_video_layout, null);

        ImageView imageView = item.findViewById(R.id.imageview);
        // Takes 58 dp off the width and splits the rest by three with integer division; for a 360
        // dp screen, (360 - 58) / 3 = 100 dp wide, and the height is 100 * 1.7 = 170 dp.
        int w = (windowWidth - 58) / 3;
        int h = (int) (w * 1.7);

        // Both sizes are turned back into pixels before they are set, because layout params take
        // pixel values.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h)));

        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Video video = dataList.get(position);

        GlideManager.loadDefaultImage(context, holder.imageView, video.getThumbPath());

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.onItemClick(v, position);
                }
            }
        });
        // The play icon reports to the same listener as the image, so the listener can tell the
        // two apart only by the view it is given.
        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    class ViewHolder extends MViewHolder {
        ImageView imageView;
        ImageView iv_play;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }
}
