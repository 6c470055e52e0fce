/*
 * Binds the invited users into the shared message row, filling the content line with the user's ID
 * and the time from the entity's create time.
 */
package com.garvaza.www.adapter;

import android.content.Context;

import com.garvaza.www.entity.InviteUserEntity;

import java.util.List;

/**
 * Users who bound the current user's invite code.
 */
public class InviteListAdapter extends MessageListAdapter<InviteUserEntity> {

    public InviteListAdapter(Context context, List<InviteUserEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InviteUserEntity entity = dataList.get(position);
        // The uid gets a fixed label prefix, and create_time is passed in seconds for show to
        // convert.
        show(holder, entity.getHeadurl(), entity.getNickname(), "ID：" + entity.getUid(), entity.getCreate_time());
    }
}
