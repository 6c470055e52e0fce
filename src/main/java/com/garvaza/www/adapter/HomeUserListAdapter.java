/*
 * Shows timeline entries as user cells with an avatar and a nickname, and styles the first cell
 * differently. Cell clicks are forwarded with their position to an OnRVItemClickListener. The
 * avatar is the entry's first picture when it has any; otherwise it is loaded from its head image
 * address.
 */
package com.garvaza.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.base.recycleradapter.MBaseAdapter;
import com.garvaza.www.base.recycleradapter.MViewHolder;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.OnRVItemClickListener;

import java.util.List;

public class HomeUserListAdapter extends MBaseAdapter<TimeLineEntity, HomeUserListAdapter.ViewHolder> {

    /**
     * This field is separate from the context given to the constructor and is set from the parent
     * in onCreateViewHolder, so a holder must be created before any bind uses it.
     */
    Context context;

    OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public HomeUserListAdapter(Context context, List<TimeLineEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_user_layout, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeLineEntity timeLineEntity = dataList.get(position);
        List<String> pics = timeLineEntity.getC_pics();
        // Both a null and an empty picture list fall back to getHeadurl.
        if (pics != null && pics.size() > 0) {
            GlideManager.loadHeader(context, holder.iv_user_head, pics.get(0));
        } else {
            GlideManager.loadHeader(context, holder.iv_user_head, timeLineEntity.getHeadurl());
        }
        holder.tv_user_nick.setText(timeLineEntity.getNickname());
        // Position 0 gets its own text color and shows the add hint. Every other cell resets both,
        // which recycled cells need so the first cell's style does not carry over.
        if (position == 0) {
            holder.tv_user_nick.setTextColor(Color.parseColor("#ffbc2c"));
            holder.iv_hint_add.setVisibility(View.VISIBLE);
        } else {
            holder.tv_user_nick.setTextColor(Color.parseColor("#2c2c2c"));
            holder.iv_hint_add.setVisibility(View.GONE);
        }

        // A new listener is made on each bind; it reads the position from the tag rather than
        // using the bound position directly.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.onItemClick(v, pos);
                }
            }
        });

    }

    class ViewHolder extends MViewHolder {

        ImageView iv_user_head;
        TextView tv_user_nick;
        ImageView iv_hint_add;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_user_head = itemView.findViewById(R.id.iv_user_head);
            iv_hint_add = itemView.findViewById(R.id.iv_hint_add);
            tv_user_nick = itemView.findViewById(R.id.tv_user_nick);
        }
    }
}
