/*
 * Base RecyclerView adapter for rows that all use one message layout. Its show helper fills the
 * avatar, nickname, content and time. Each subclass chooses which entity fields go into those
 * slots and calls show from its onBindViewHolder. The holder looks up its four views once, when
 * the row is created, and reuses them on every bind.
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
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.util.DateFormatUtils;

import java.util.List;

/**
 * Rows of a user: avatar, nickname, a line of content and the time (seconds), in
 * item_message_layout.
 */
public abstract class MessageListAdapter<T> extends MBaseAdapter<T, MessageListAdapter.ViewHolder> {

    public MessageListAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView adds the row itself, while the parent
        // still supplies the row's layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_layout, parent, false));
    }

    protected void show(ViewHolder holder, String headurl, String nickname, CharSequence content, long createTime) {
        GlideManager.loadHeader(context, holder.iv_user_head, headurl);
        holder.tv_user_nick.setText(nickname);
        holder.tv_content.setText(content);
        // createTime is in seconds, and multiplying by 1000 keeps the result a long, so 1500000000
        // becomes the millisecond value 1500000000000 with no int overflow.
        holder.tv_time.setText(DateFormatUtils.format(createTime * 1000L));
    }

    static class ViewHolder extends MViewHolder {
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
