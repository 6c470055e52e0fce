/*
 * Shows the comments on a timeline post as numbered rows, each with avatar, nickname, linked text
 * and time. The signed-in user's id is read once at construction and compared with each comment's
 * author, so only the user's own comments show a more-options button. A click on that button
 * passes the row position to an optional listener.
 */
package com.garvaza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.adapter.BaseAdapterFrame;
import com.selvenor.adapter.BaseViewHolder;
import com.selvenor.utils.Preference;
import com.garvaza.www.R;
import com.garvaza.www.entity.DynaCommentEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.util.AutoLinkUtil;
import com.garvaza.www.util.DateFormatUtils;

import java.util.List;

public class TimeLineCommnetListAdapter extends BaseAdapterFrame<DynaCommentEntity, TimeLineCommnetListAdapter.ViewHolder> {

    /**
     * Read once from preferences under "userId", defaulting to "0" when absent; an adapter built
     * earlier does not see a later change.
     */
    private String UID;
    OnMoreOptionClickListener onMoreOptionClickListener;

    public OnMoreOptionClickListener getOnMoreOptionClickListener() {
        return onMoreOptionClickListener;
    }
    public void setOnMoreOptionClickListener(OnMoreOptionClickListener onMoreOptionClickListener) {
        this.onMoreOptionClickListener = onMoreOptionClickListener;
    }
    public interface OnMoreOptionClickListener {
        void onMoreOptionClick(int pos);
    }


    public TimeLineCommnetListAdapter(Context context, List<DynaCommentEntity> list) {
        super(context, list);
        UID = Preference.create(context).getPrefString("userId", "0");
    }

    @Override
    protected ViewHolder onCreateViewHolder() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_timeline_comment_list_layout, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DynaCommentEntity dynaCommentEntity = dataList.get(position);
        GlideManager.loadHeader(context, holder.iv_user_head, dynaCommentEntity.getHeadurl());
        holder.tv_user_nick.setText(dynaCommentEntity.getNickname());
        holder.tv_comment_content.setText(dynaCommentEntity.getComment_desc());
        AutoLinkUtil.interceptHyperLink(context, holder.tv_comment_content);
        // Seconds are turned into milliseconds before formatting.
        holder.tv_comment_time.setText(DateFormatUtils.format(dynaCommentEntity.getCreate_time() * 1000L));
        // Floor numbers start at one, so the row at position 0 shows 1 followed by the floor
        // suffix.
        holder.tv_comment_position.setText(String.format("%d楼", position + 1));
        // INVISIBLE rather than GONE keeps the button's space, so rows by other users keep the
        // same layout.
        if (TextUtils.equals(UID, dynaCommentEntity.getUid())) {
            holder.ib_more_option.setVisibility(View.VISIBLE);
        } else {
            holder.ib_more_option.setVisibility(View.INVISIBLE);
        }
        // The position is stored in the tag and read back in the click handler, and it is set on
        // every bind because holders are reused.
        holder.ib_more_option.setTag(position);
        // A new listener is attached on every bind, and when no callback is set the null check
        // makes a click do nothing.
        holder.ib_more_option.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int pos = (Integer) view.getTag();
                if (onMoreOptionClickListener != null) {
                    onMoreOptionClickListener.onMoreOptionClick(pos);
                }
            }
        });
    }

    /**
     * Views are looked up by id once for each holder, so the comment layout must provide all six
     * ids or the missing fields stay null.
     */
    class ViewHolder extends BaseViewHolder {
        ImageView iv_user_head;
        TextView tv_user_nick;
        TextView tv_comment_position;
        TextView tv_comment_content;
        ImageButton ib_more_option;
        TextView tv_comment_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_user_head = itemView.findViewById(R.id.iv_user_head);
            tv_user_nick = itemView.findViewById(R.id.tv_user_nick);
            tv_comment_position = itemView.findViewById(R.id.tv_comment_position);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            ib_more_option = itemView.findViewById(R.id.ib_more_option);
        }
    }
}
