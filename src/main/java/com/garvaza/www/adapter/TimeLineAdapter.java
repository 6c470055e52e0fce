/*
 * Feeds a timeline list whose single Object list mixes post entries and native express ad views.
 * getItemViewType picks each row's kind, onCreateViewHolder inflates the layout for that kind, and
 * onBindViewHolder fills the row with avatar, nickname, text, date, comment and like counts, plus
 * either an image grid or a video cover. Each clickable child gets its row position as a tag and
 * this adapter as its listener, and onClick uses the view id to pick one of the optional
 * callbacks. Ad rows write their current position into a map shared with the caller.
 */
package com.garvaza.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvaza.www.R;
import com.garvaza.www.base.recycleradapter.MBaseAdapter;
import com.garvaza.www.base.recycleradapter.MViewHolder;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.ui.PreviewPictureActivity;
import com.garvaza.www.util.AutoLinkUtil;
import com.garvaza.www.widget.GridViewInScroll;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeLineAdapter extends MBaseAdapter<Object, MViewHolder> implements View.OnClickListener, AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener {
    /**
     * Formats dates as month and day with no year, and one instance serves every row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");

    /**
     * All callbacks are optional: onClick checks each one for null, so a click with no listener
     * set is ignored.
     */
    OnCommentClickListener onCommentClickListener;
    OnVideoClickListener onVideoClickListener;
    OnLikeClickListener onLikeClickListener;
    OnRVItemClickListener onItemClickListener;
    OnItemMoreOptionClickListener onItemMoreOptionClickListener;

    public void setOnItemMoreOptionClickListener(OnItemMoreOptionClickListener onItemMoreOptionClickListener) {
        this.onItemMoreOptionClickListener = onItemMoreOptionClickListener;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public void setOnItemClickListener(OnRVItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    public interface OnLikeClickListener {
        /**
         * The selected value is the view state after onClick has handled it, and that handling
         * always yields true.
         */
        void onLikeClick(View view, boolean selected, int pos);
    }

    public interface OnVideoClickListener {
        void onVideoClick(int pos);
    }

    public interface OnCommentClickListener {
        void onCommentClick(int pos);
    }

    public interface OnItemMoreOptionClickListener {
        void onMoreOptionClick(int pos);
    }

    /**
     * These are the row kinds returned by getItemViewType; in onCreateViewHolder any value other
     * than AD_TYPE and NORMAL_TYPE produces a video row.
     */
    public static final int NORMAL_TYPE = 1;
    public static final int VIDEO_TYPE = 2;
    public static final int AD_TYPE = -1;


    public TimeLineAdapter(Context context, List<Object> dataList) {
        super(context, dataList);
    }

    /**
     * The map is kept by reference, so positions written during binding are visible to the caller
     * that owns it.
     */
    public TimeLineAdapter(Context context, List<Object> dataList, HashMap<NativeExpressADView, Integer> mAdViewPositionMap) {
        this(context, dataList);
        this.mAdViewPositionMap = mAdViewPositionMap;
    }

    @Override
    public int getItemViewType(int position) {
        int type = NORMAL_TYPE;
        if(dataList != null) {
            Object object  = dataList.get(position);
            // Ad views are recognised by class and every other element is cast to TimeLineEntity,
            // so the list may hold only these two kinds. Entity type 3 gives a video row, while 1,
            // 2 and any other value give a normal row; for example, type 5 shows as an image post.
            if(object instanceof NativeExpressADView){
                type = AD_TYPE;
            }else{
                TimeLineEntity timeLineEntity = (TimeLineEntity) object;
                int model = timeLineEntity.getType();
                if (1 == model || 2 == model) {
                    type = NORMAL_TYPE;
                } else if (3 == model) {
                    type = VIDEO_TYPE;
                } else {
                    type = NORMAL_TYPE;
                }
            }

        } else {
            type = NORMAL_TYPE;
        }
        return type;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the ad and normal kinds, which in practice means VIDEO_TYPE,
        // inflates the video layout.
        MViewHolder holder = null;
        if(viewType == AD_TYPE){
            View view = LayoutInflater.from(context).inflate(R.layout.item_express_ad, null);
            holder = new ADViewHolder(view);
        } else if (viewType == NORMAL_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_timeline_list_layout, null);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_timeline_list_layout_video, null);
            holder = new VideoViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // The type is worked out again from the data, and the post branch still checks the
        // holder's class before it casts.
        int type = getItemViewType(position);
        if(AD_TYPE == type){

            ADViewHolder adViewHolder = (ADViewHolder)holder;
            NativeExpressADView expressADView = (NativeExpressADView)dataList.get(position);

            if (mAdViewPositionMap != null) { // 再次展示时重新计算position
                mAdViewPositionMap.put(expressADView, position);
            }
            // If this holder already shows this exact ad view, nothing is rebuilt, so the ad is
            // not rendered again each time the row scrolls back in.
            if (adViewHolder.container.getChildCount() > 0
                    && adViewHolder.container.getChildAt(0) == expressADView) {
                return;
            }

            if (adViewHolder.container.getChildCount() > 0) {
                adViewHolder.container.removeAllViews();
            }

            // A view can have only one parent, so an ad last shown in another holder must be
            // detached first or addView would throw.
            if (expressADView.getParent() != null) {
                ((ViewGroup) expressADView.getParent()).removeView(expressADView);
            }

            adViewHolder.container.addView(expressADView);
            // render runs only after the ad has been placed in the container.
            expressADView.render();

        }else {
            TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                GlideManager.loadHeader(context, viewHolder.iv_user_head, timeLineEntity.getHeadurl());
                // An empty or null nickname shows a fixed placeholder name.
                if (TextUtils.isEmpty(timeLineEntity.getNickname())) {
                    viewHolder.tv_user_nick.setText("火星网友");
                } else {
                    viewHolder.tv_user_nick.setText(timeLineEntity.getNickname());
                }

                viewHolder.tv_content.setText(timeLineEntity.getC_desc());
                AutoLinkUtil.interceptHyperLink(context, viewHolder.tv_content);
                // create_time is in seconds, and multiplying by 1000L turns it into milliseconds
                // in long arithmetic; for example, 1,600,000,000 s becomes 1,600,000,000,000 ms
                // without int overflow.
                viewHolder.tv_date.setText(dateFormat.format(timeLineEntity.getCreate_time() * 1000L));
                // A comment count of exactly "0" shows the fixed comment label, and any other
                // value is shown as the count text.
                if (TextUtils.equals("0", timeLineEntity.getComment_num())) {
                    viewHolder.tv_comment.setText("评论");
                } else {
                    viewHolder.tv_comment.setText(timeLineEntity.getComment_num());
                }
                // A null picture list or more than two pictures gives 3 columns, and zero to two
                // pictures gives 2; for example, 2 pictures give 2 columns and 5 give 3.
                if (timeLineEntity.getC_pics() != null && timeLineEntity.getC_pics().size() <= 2) {
                    viewHolder.gridView.setNumColumns(2);
                } else {
                    viewHolder.gridView.setNumColumns(3);
                }

                // A liked post is shown selected and disabled so it cannot be liked again, and the
                // else branch resets both states because holders are reused from other rows.
                if(1 == timeLineEntity.getIsLike()){
                    viewHolder.checkbox_dz.setSelected(true);
                    viewHolder.checkbox_dz.setEnabled(false);
                }else{
                    viewHolder.checkbox_dz.setSelected(false);
                    viewHolder.checkbox_dz.setEnabled(true);
                }

                // The like count arrives as a string. A positive number is shown as is, while
                // zero, negatives, null or text such as "abc" fall back to the like label.
                try{
                    int countLike = Integer.parseInt(timeLineEntity.getLikeNum());
                    if(countLike > 0){
                        viewHolder.checkbox_dz.setText(timeLineEntity.getLikeNum());
                    }else{
                        viewHolder.checkbox_dz.setText("点赞");
                    }
                }catch(Exception e){
                    viewHolder.checkbox_dz.setText("点赞");
                }

                // A new image adapter is created on each bind, replacing whatever the reused
                // holder showed before.
                TimeLineImageAdapter adapter = new TimeLineImageAdapter(context, timeLineEntity.getC_pics());
                viewHolder.gridView.setAdapter(adapter);

                // The tags carry the row position that onClick and onItemClick read back, and they
                // are set on every bind because positions shift when rows are added or removed.
                viewHolder.checkbox_dz.setTag(position);
                viewHolder.checkbox_dz.setOnClickListener(this);
                viewHolder.tv_comment.setTag(position);
                viewHolder.tv_comment.setOnClickListener(this);
                viewHolder.itemView.setTag(position);
                viewHolder.itemView.setOnClickListener(this);
                viewHolder.ib_more_option.setTag(position);
                viewHolder.ib_more_option.setOnClickListener(this);

                // The grid's tag holds the row position, while the position passed to onItemClick
                // is the picture index inside the grid.
                viewHolder.gridView.setTag(position);
                viewHolder.gridView.setOnItemClickListener(this);
            } else if (holder instanceof VideoViewHolder) {
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                GlideManager.loadHeader(context, viewHolder.iv_user_head, timeLineEntity.getHeadurl());
                if (TextUtils.isEmpty(timeLineEntity.getNickname())) {
                    viewHolder.tv_user_nick.setText("火星网友");
                } else {
                    viewHolder.tv_user_nick.setText(timeLineEntity.getNickname());
                }
                viewHolder.tv_content.setText(timeLineEntity.getC_desc());
                AutoLinkUtil.interceptHyperLink(context, viewHolder.tv_content);
                viewHolder.tv_date.setText(dateFormat.format(timeLineEntity.getCreate_time() * 1000L));
                if (TextUtils.equals("0", timeLineEntity.getComment_num())) {
                    viewHolder.tv_comment.setText("评论");
                } else {
                    viewHolder.tv_comment.setText(timeLineEntity.getComment_num());
                }
                // Only the first picture is used as the video cover, and with no pictures an empty
                // string goes to the image loader.
                if (timeLineEntity.getC_pics() != null && timeLineEntity.getC_pics().size() > 0) {
                    GlideManager.loadHomeAdapterImage(context, timeLineEntity.getC_pics().get(0), viewHolder.iv_cover);
                } else {
                    GlideManager.loadHomeAdapterImage(context, "", viewHolder.iv_cover);
                }

                if(1 == timeLineEntity.getIsLike()){
                    viewHolder.checkbox_dz.setSelected(true);
                    viewHolder.checkbox_dz.setEnabled(false);
                }else{
                    viewHolder.checkbox_dz.setSelected(false);
                    viewHolder.checkbox_dz.setEnabled(true);
                }
                try{
                    int countLike = Integer.parseInt(timeLineEntity.getLikeNum());
                    if(countLike > 0){
                        viewHolder.checkbox_dz.setText(timeLineEntity.getLikeNum());
                    }else{
                        viewHolder.checkbox_dz.setText("点赞");
                    }
                }catch(Exception e){
                    viewHolder.checkbox_dz.setText("点赞");
                }

                viewHolder.checkbox_dz.setTag(position);
                viewHolder.checkbox_dz.setOnClickListener(this);
                viewHolder.tv_comment.setTag(position);
                viewHolder.tv_comment.setOnClickListener(this);
                viewHolder.itemView.setTag(position);
                viewHolder.itemView.setOnClickListener(this);
                viewHolder.ib_more_option.setTag(position);
                viewHolder.ib_more_option.setOnClickListener(this);
                // Unlike the image row, the video row also wires its video area, whose click goes
                // to the video callback.
                viewHolder.rl_video.setTag(position);
                viewHolder.rl_video.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // context must be an Activity and the entity's picture list an ArrayList, or these casts
        // throw ClassCastException.
        int itemPos = (Integer) parent.getTag();
        PreviewPictureActivity.start(view, (Activity) context, (ArrayList<String>) ((TimeLineEntity) dataList.get(itemPos)).getC_pics(), position);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

    }
    @Override
    public void onClick(View view) {
        // Every view that uses this listener got an Integer position tag in onBindViewHolder, so
        // this unboxing cast holds.
        int pos = (Integer) view.getTag();

        switch (view.getId()) {
            case R.id.tv_comment:
                if (onCommentClickListener != null) {
                    onCommentClickListener.onCommentClick(pos);
                }
                break;
            // The root item view also uses this listener, and its click reaches the item callback
            // only when its id is list_item.
            case R.id.list_item:
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, pos);
                }
                break;
            case R.id.rl_video:
                if (onVideoClickListener != null) {
                    onVideoClickListener.onVideoClick(pos);
                }
                break;
            case R.id.ib_more_option:
                if (onItemMoreOptionClickListener != null) {
                    onItemMoreOptionClickListener.onMoreOptionClick(pos);
                }
                break;
            case R.id.checkbox_dz:
                // An unselected like view is marked selected and disabled before the callback, so
                // the row changes at once and a second tap is blocked; the listener then gets
                // selected as true.
                boolean selected = view.isSelected();
                if(!selected){
                    view.setSelected(true);
                    view.setEnabled(false);
                    selected = view.isSelected();
                }
                if (onLikeClickListener != null) {
                    onLikeClickListener.onLikeClick(view, selected, pos);
                }
                break;
        }

    }

    /**
     * Holder for image posts; its matching view binding class fills the fields using their
     * BindView ids.
     */
    class ViewHolder extends MViewHolder {
        @BindView(R.id.iv_user_head)
        ImageView iv_user_head;
        @BindView(R.id.tv_user_nick)
        TextView tv_user_nick;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.ib_more_option)
        ImageButton ib_more_option;
        @BindView(R.id.tv_timeline_content)
        TextView tv_content;
        @BindView(R.id.gridview)
        GridViewInScroll gridView;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.checkbox_dz)
        TextView checkbox_dz;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class VideoViewHolder extends MViewHolder {
        @BindView(R.id.iv_user_head)
        ImageView iv_user_head;
        @BindView(R.id.tv_user_nick)
        TextView tv_user_nick;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.ib_more_option)
        ImageButton ib_more_option;
        @BindView(R.id.tv_timeline_content)
        TextView tv_content;
        @BindView(R.id.image)
        ImageView iv_cover;
        @BindView(R.id.rl_video)
        RelativeLayout rl_video;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.checkbox_dz)
        TextView checkbox_dz;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for ad rows; the ad view is added to container during binding, not inflated with the
     * layout.
     */
    class ADViewHolder extends MViewHolder {
        public ViewGroup container;
        public ADViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.express_ad_container);
        }
    }

    /**
     * Maps each ad view to the adapter position it was last bound at; it is null when the
     * two-argument constructor was used, and binding then skips it.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap;


    /**
     * Inserts only when 0 <= position < size and the ad is not null, so appending at the end is
     * refused; with 10 items, position 10 is ignored. No change notification is sent here.
     */
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        if (position >= 0 && position < dataList.size() && adView != null) {
            dataList.add(position, adView);
        }
    }

    public void removeADView(int position, NativeExpressADView adView) {
        // The list shrinks before the notification, so the adapter's reported count already
        // matches the removal.
        dataList.remove(position);
        notifyItemRemoved(position); // position为adView在当前列表中的位置
        // Rebinding all remaining rows refreshes their position tags.
        notifyItemRangeChanged(0, dataList.size());
    }

}
