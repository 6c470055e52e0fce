/*
 * Feeds a RecyclerView list that mixes content entries with native express ad views.
 * getItemViewType maps an ad view to -1 and any other item to its entry's own type.
 * onCreateViewHolder then inflates an ad container for -1, a picture row for 1 and a video row for
 * any other value. onBindViewHolder fills rows from HomeEntity data and stores positions in view
 * tags, which the click listeners read back to forward item, play, remove and label clicks; a
 * picture click opens a preview. The canRemove flag and the highlight keyword are read on each
 * bind, so changing them affects only rows bound afterwards.
 */
package com.garvaza.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvaza.www.R;
import com.garvaza.www.base.recycleradapter.MBaseAdapter;
import com.garvaza.www.base.recycleradapter.MViewHolder;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.ui.PreviewPictureActivity;
import com.garvaza.www.util.HighLightKeyWordUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAdapter extends MBaseAdapter<Object, MViewHolder> implements View.OnClickListener {

    /**
     * Any of these may stay null; the handlers that call them check first, so such clicks are then
     * ignored.
     */
    OnRemoveListener onRemoveListener;
    OnRVItemClickListener onRVItemClickListener;
    OnLabelClickListener onLabelClickListener;

    private boolean canRemove = false;

    /**
     * Empty means titles are shown plain; any non-empty value is marked in titles with the theme
     * color.
     */
    private String highLightKeyWord = "";

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public void setHighLightKeyWord(String highLightKeyWord) {
        this.highLightKeyWord = highLightKeyWord;
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    public HomeAdapter(Context context, List<Object> dataList) {
        super(context, dataList);
    }

    /**
     * Passing a map lets the adapter record, on each bind, the list position of every ad view it
     * shows; with the other constructor no positions are recorded.
     */
    public HomeAdapter(Context context, List<Object> dataList, HashMap<NativeExpressADView, Integer> mAdViewPositionMap) {
        super(context, dataList);
        this.mAdViewPositionMap = mAdViewPositionMap;
    }

    /**
     * Keys are ad views and values are their last bound positions; this class adds or overwrites
     * entries but never removes them.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap;

    @Override
    public int getItemViewType(int position) {
        // When dataList is null, every position reports type 1.
        int type = 1;
        if (dataList != null) {
            Object object = dataList.get(position);
            if (object instanceof NativeExpressADView) {
                type = -1;
            } else {
                // Any item that is not an ad view must be a HomeEntity, or this cast throws
                // ClassCastException.
                HomeEntity entity = (HomeEntity) object;
                type = entity.getType();
            }
        }
        return type;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MViewHolder holder;
        if (viewType == -1) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_express_ad, null);
            holder = new ADViewHolder(item);
        } else if (viewType == 1) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_home_list_layout, null);
            // Inflating with a null parent leaves the row without layout params, so full width and
            // wrapped height are set here; the ad row gets no such params.
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder(item);
        } else {
            // Every view type other than -1 and 1 gets the video layout.
            View item = LayoutInflater.from(context).inflate(R.layout.item_home_list_layout_video, null);
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new VideoViewHolder(item);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {

        int type = getItemViewType(position);

        if (-1 == type) {
            ADViewHolder adViewHolder = (ADViewHolder) holder;
            NativeExpressADView adView = (NativeExpressADView) dataList.get(position);
            if (mAdViewPositionMap != null) {
                // This runs before the early return below, so the map is refreshed even when the
                // ad is already shown.
                mAdViewPositionMap.put(adView, position);// 把每个广告在列表位置记录下来
            }

            // If this holder already shows this exact ad view there is nothing to change, and
            // returning avoids rendering it again.
            if (adViewHolder.container.getChildCount() > 0
                    && adViewHolder.container.getChildAt(0) == adView) {
                return;
            }

            if (adViewHolder.container.getChildCount() > 0) {
                adViewHolder.container.removeAllViews();
            }

            // A view can have only one parent, so an ad still attached to another recycled
            // container is detached first; addView would otherwise throw IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            adViewHolder.container.addView(adView);
            adView.render();
            // Ad rows return here, so they get no position tag and no item click listener.
            return;
        }

        HomeEntity entity = (HomeEntity) dataList.get(position);
        if (holder instanceof HomeAdapter.ViewHolder) {
            HomeAdapter.ViewHolder viewHolder = (HomeAdapter.ViewHolder) holder;
            // In remove mode the mask image, whose click reports a removal, replaces the author
            // text; otherwise the author text shows.
            if (canRemove) {
                viewHolder.iv_mask_item.setVisibility(View.VISIBLE);
                viewHolder.tv_mask_item.setVisibility(View.GONE);
            } else {
                viewHolder.iv_mask_item.setVisibility(View.GONE);
                viewHolder.tv_mask_item.setVisibility(View.VISIBLE);
            }
            // An author named abc is shown as #abc#.
            viewHolder.tv_mask_item.setText(String.format("#%s#", entity.getAuthor().getA_name()));
            // Shows how many entries c_desc holds; three pictures give 3 followed by the suffix.
            viewHolder.tv_pics_num.setText(String.format("%d图", entity.getC_desc().size()));
            if (!TextUtils.isEmpty(highLightKeyWord)) {
                viewHolder.tv_title.setText(HighLightKeyWordUtil.getHighLightKeyWord(context.getResources().getColor(R.color.app_theme_color), entity.getC_name(), highLightKeyWord));
            } else {
                viewHolder.tv_title.setText(entity.getC_name());
            }
            // Falls back to the first picture when there is no logo; with neither available,
            // image1 is cleared to the placeholder.
            if (TextUtils.isEmpty(entity.getC_logo())) {
                if (entity.getC_desc() != null && entity.getC_desc().size() >= 1) {
                    GlideManager.loadHomeAdapterImage(context, entity.getC_desc().get(0), viewHolder.image1);
                } else {
                    GlideManager.loadHomeAdapterImage(context, null, viewHolder.image1);
                }
            } else {
                GlideManager.loadHomeAdapterImage(context, entity.getC_logo(), viewHolder.image1);
            }
            viewHolder.iv_mask_item.setTag(position);
            viewHolder.iv_mask_item.setOnClickListener(ivMaskItemListener);
            // Holders are recycled, so all three labels are hidden first and only those with a tag
            // are shown again. With two tags, lable1 and lable2 show and lable3 stays hidden.
            viewHolder.lable1.setVisibility(View.GONE);
            viewHolder.lable2.setVisibility(View.GONE);
            viewHolder.lable3.setVisibility(View.GONE);
            if (entity.getTags() != null && entity.getTags().size() >= 1) {
                String label = entity.getTags().get(0);
                viewHolder.lable1.setText(label);
                viewHolder.lable1.setVisibility(View.VISIBLE);
                // The label text is kept as the tag, so onClick can report it without looking up
                // the entity.
                viewHolder.lable1.setTag(label);
                viewHolder.lable1.setOnClickListener(this);
            }
            if (entity.getTags() != null && entity.getTags().size() >= 2) {
                String label = entity.getTags().get(1);
                viewHolder.lable2.setText(label);
                viewHolder.lable2.setVisibility(View.VISIBLE);
                viewHolder.lable2.setTag(label);
                viewHolder.lable2.setOnClickListener(this);
            }
            if (entity.getTags() != null && entity.getTags().size() >= 3) {
                String label = entity.getTags().get(2);
                viewHolder.lable3.setText(label);
                viewHolder.lable3.setVisibility(View.VISIBLE);
                viewHolder.lable3.setTag(label);
                viewHolder.lable3.setOnClickListener(this);
            }
            // The position is stored under the image_position key, which onClick reads to open the
            // preview.
            viewHolder.image1.setTag(R.id.image_position, position);
            viewHolder.image1.setOnClickListener(this);
        } else if (holder instanceof HomeAdapter.VideoViewHolder) {
            HomeAdapter.VideoViewHolder viewHolder = (HomeAdapter.VideoViewHolder) holder;
            if (canRemove) {
                viewHolder.iv_mask_item.setVisibility(View.VISIBLE);
                viewHolder.tv_mask_item.setVisibility(View.GONE);
            } else {
                viewHolder.iv_mask_item.setVisibility(View.GONE);
                viewHolder.tv_mask_item.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_mask_item.setText(String.format("#%s#", entity.getAuthor().getA_name()));
            if (!TextUtils.isEmpty(highLightKeyWord)) {
                viewHolder.tv_title.setText(HighLightKeyWordUtil.getHighLightKeyWord(context.getResources().getColor(R.color.app_theme_color), entity.getC_name(), highLightKeyWord));
            } else {
                viewHolder.tv_title.setText(entity.getC_name());
            }
            // Video rows load only c_logo, with no fallback to c_desc.
            GlideManager.loadHomeAdapterImage(context, entity.getC_logo(), viewHolder.image);
            viewHolder.iv_mask_item.setTag(position);
            viewHolder.iv_mask_item.setOnClickListener(ivMaskItemListener);
            viewHolder.image_play.setTag(position);
            // The play button reports to the same OnRVItemClickListener as a row click but passes
            // the play button as the view, so the listener can tell the two apart.
            viewHolder.image_play.setOnClickListener(playListener);
            viewHolder.lable1.setVisibility(View.GONE);
            viewHolder.lable2.setVisibility(View.GONE);
            viewHolder.lable3.setVisibility(View.GONE);
            if (entity.getTags() != null && entity.getTags().size() >= 1) {
                String label = entity.getTags().get(0);
                viewHolder.lable1.setText(label);
                viewHolder.lable1.setVisibility(View.VISIBLE);
                viewHolder.lable1.setTag(label);
                viewHolder.lable1.setOnClickListener(this);
            }
            if (entity.getTags() != null && entity.getTags().size() >= 2) {
                String label = entity.getTags().get(1);
                viewHolder.lable2.setText(label);
                viewHolder.lable2.setVisibility(View.VISIBLE);
                viewHolder.lable2.setTag(label);
                viewHolder.lable2.setOnClickListener(this);
            }
            if (entity.getTags() != null && entity.getTags().size() >= 3) {
                String label = entity.getTags().get(2);
                viewHolder.lable3.setText(label);
                viewHolder.lable3.setVisibility(View.VISIBLE);
                viewHolder.lable3.setTag(label);
                viewHolder.lable3.setOnClickListener(this);
            }
        }
        // This tag feeds onItemClickListener below and holds the position from the last bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    /**
     * These three listeners are single instances shared by every row; each reads the position from
     * the clicked view's tag.
     */
    View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (onRVItemClickListener != null) {
                onRVItemClickListener.onItemClick(view, position);
            }
        }
    };

    View.OnClickListener ivMaskItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (onRemoveListener != null) {
                onRemoveListener.onClick(position);
            }
        }
    };

    View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (onRVItemClickListener != null) {
                onRVItemClickListener.onItemClick(view, position);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // The labels and the picture share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_lable_1:
            case R.id.tv_lable_2:
            case R.id.tv_lable_3:
                String label = (String) view.getTag();
                // An empty label or a missing listener means nothing happens.
                if (!TextUtils.isEmpty(label) && onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick(label);
                }
                break;
            case R.id.image_01:
                // The lookup uses the position from the last bind. The cast needs c_desc to be an
                // ArrayList and context to be an Activity. The preview opens at the first picture.
                int position = (int) view.getTag(R.id.image_position);
                HomeEntity entity = (HomeEntity) dataList.get(position);
                ArrayList<String> pics = (ArrayList<String>) entity.getC_desc();
                PreviewPictureActivity.start(view, (Activity) context, pics, 0);
                break;
        }
    }

    /**
     * Holds the picture row's views; each BindView id names the view in the row layout that is
     * assigned to that field.
     */
    class ViewHolder extends MViewHolder {

        @BindView(R.id.lin_lable_container)
        LinearLayout lin_lable_container;
        @BindView(R.id.image_01)
        ImageView image1;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_mask_item)
        ImageView iv_mask_item;
        @BindView(R.id.tv_lable_1)
        TextView lable1;
        @BindView(R.id.tv_lable_2)
        TextView lable2;
        @BindView(R.id.tv_lable_3)
        TextView lable3;
        @BindView(R.id.tv_pics_num)
        TextView tv_pics_num;
        @BindView(R.id.tv_mask_item)
        TextView tv_mask_item;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the video row's views, which include the image_play button in place of the picture
     * counter.
     */
    class VideoViewHolder extends MViewHolder {

        @BindView(R.id.lin_lable_container)
        LinearLayout lin_lable_container;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_mask_item)
        ImageView iv_mask_item;
        @BindView(R.id.tv_lable_1)
        TextView lable1;
        @BindView(R.id.tv_lable_2)
        TextView lable2;
        @BindView(R.id.tv_lable_3)
        TextView lable3;
        @BindView(R.id.tv_mask_item)
        TextView tv_mask_item;
        @BindView(R.id.image_play)
        ImageView image_play;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Ad rows keep only the container into which the ad view itself is placed at bind time.
     */
    class ADViewHolder extends MViewHolder {

        public ViewGroup container;

        public ADViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.express_ad_container);
        }
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Only positions from 0 to size minus one are accepted, so an ad cannot be placed after
        // the last item; a null ad view is ignored.
        if (position >= 0 && position < dataList.size() && adView != null) {
            dataList.add(position, adView);
        }
    }

    public void removeADView(int position, NativeExpressADView adView) {
        // Removal is by index, so position must point at the ad within the current list.
        dataList.remove(position);
        notifyItemRemoved(position); // position为删除的Item在数据中的位置
        // Rebinds all remaining rows so their position tags and the ad position map match the
        // shifted indices.
        notifyItemRangeChanged(0, dataList.size());
    }

    /**
     * Receives the position of a row whose mask image was clicked in remove mode.
     */
    public interface OnRemoveListener {
        void onClick(int position);
    }

    /**
     * Receives the text of a clicked tag label.
     */
    public interface OnLabelClickListener {
        void onLabelClick(String label);
    }
}
