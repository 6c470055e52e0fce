/*
 * Binds comments that mention the current user into the shared message row: the commenter's
 * avatar, nickname, comment text and time.
 */
package com.garvaza.www.adapter;

import android.content.Context;

import com.garvaza.www.entity.MineMsgEntity;

import java.util.List;

/**
 * Comments that name the current user (@ me).
 */
public class MineMsgAdapter extends MessageListAdapter<MineMsgEntity> {

    public MineMsgAdapter(Context context, List<MineMsgEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MineMsgEntity entity = dataList.get(position);
        // The content line is the raw comment text, and create_time is in seconds.
        show(holder, entity.getHeadurl(), entity.getNickname(), entity.getContent(), entity.getCreate_time());
    }
}
