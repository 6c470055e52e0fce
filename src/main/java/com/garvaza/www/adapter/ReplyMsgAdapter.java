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
import com.garvaza.www.entity.ReplyMsgEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.util.DateFormatUtils;

import java.util.List;

/**
 * Comments on and likes of the current user's posts; a click reports the row.
 */
public class ReplyMsgAdapter extends MBaseAdapter<ReplyMsgEntity, ReplyMsgAdapter.ViewHolder> {

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public ReplyMsgAdapter(Context context, List<ReplyMsgEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ReplyMsgEntity entity = dataList.get(position);
        GlideManager.loadHeader(context, holder.iv_user_head, entity.getHeadurl());
        holder.tv_user_nick.setText(entity.getNickname());
        // type 1 is a comment, type 2 a like
        holder.tv_content.setText(entity.getType() == 2 ? "赞了你的动态" : entity.getComment_desc());
        holder.tv_time.setText(DateFormatUtils.format(entity.getCreate_time() * 1000L));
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
        ImageView iv_user_head;
        TextView tv_user_nick;
        TextView tv_content;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_user_head = itemView.findViewById(R.id.iv_user_head);
            tv_user_nick = itemView.findViewById(R.id.tv_user_nick);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
