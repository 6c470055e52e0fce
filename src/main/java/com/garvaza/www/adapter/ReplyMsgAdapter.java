/*
 * Binds replies to the user's posts into the shared message row and passes row taps, with the
 * row's position, to an optional listener.
 */
package com.garvaza.www.adapter;

import android.content.Context;
import android.view.View;

import com.garvaza.www.entity.ReplyMsgEntity;
import com.garvaza.www.listener.OnRVItemClickListener;

import java.util.List;

/**
 * Comments on and likes of the current user's posts; a click reports the row.
 */
public class ReplyMsgAdapter extends MessageListAdapter<ReplyMsgEntity> {

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public ReplyMsgAdapter(Context context, List<ReplyMsgEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A like (type 2) shows a fixed text in place of comment text, and every other type shows
        // comment_desc.
        ReplyMsgEntity entity = dataList.get(position);
        // type 1 is a comment, type 2 a like
        show(holder, entity.getHeadurl(), entity.getNickname(),
                entity.getType() == 2 ? "赞了你的动态" : entity.getComment_desc(), entity.getCreate_time());
        // The listener field is read at tap time, so setting it after binding still works and a
        // null listener makes taps do nothing. The position reported is the one captured at this
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
