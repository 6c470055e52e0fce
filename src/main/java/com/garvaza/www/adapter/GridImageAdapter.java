/*
 * Shows a list of image address strings as a grid, loading each one into a square image view
 * through Glide. The same placeholder drawable shows while an image loads and again if the load
 * fails. Each cell has a remove button whose visibility follows the canRemove flag. Clicking that
 * button reports the cell's position to the registered OnItemRemoveListener; nothing in this
 * adapter changes the list itself.
 */
package com.garvaza.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.selvenor.adapter.BaseAdapterFrame;
import com.selvenor.adapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garvaza.www.R;
import com.garvaza.www.listener.OnItemRemoveListener;
import com.garvaza.www.widget.SquareImageView;

import java.util.List;

public class GridImageAdapter extends BaseAdapterFrame<String, GridImageAdapter.ViewHolder> {

    /**
     * When false, the remove buttons are INVISIBLE rather than GONE, so they still take their
     * layout space and cells keep the same size in both modes. A change shows only once cells are
     * bound again.
     */
    private boolean canRemove = false;

    private OnItemRemoveListener onItemRemoveListener;

    public GridImageAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    public OnItemRemoveListener getOnItemRemoveListener() {
        return onItemRemoveListener;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.image_default_preview);
        options.error(R.drawable.image_default_preview);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // DiskCacheStrategy.ALL keeps both the original and the transformed image in the disk
        // cache.
        Glide.with(context).load(dataList.get(position)).apply(options).into(holder.imageView);
        // The position is stored on the button at bind time and read back on click, so a recycled
        // cell reports the position it was last bound to.
        holder.ib_remove.setTag(position);
        if (isCanRemove()) {
            holder.ib_remove.setVisibility(View.VISIBLE);
        } else {
            holder.ib_remove.setVisibility(View.INVISIBLE);
        }
        holder.ib_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (onItemRemoveListener != null) {
                    onItemRemoveListener.onRemoveItem(position);
                }
            }
        });
    }

    @Override
    protected ViewHolder onCreateViewHolder() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_gridview_layout, null);
        return new ViewHolder(itemView);
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the grid is empty instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends BaseViewHolder {

        SquareImageView imageView;
        ImageButton ib_remove;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            ib_remove = itemView.findViewById(R.id.ib_remove);
        }
    }
}
