/*
 * Shows a full-screen popup under an anchor view with two three-column label grids. The top grid
 * holds the liked labels and the bottom grid holds labels to add. Each tap becomes a Handler
 * message and closes the popup. The message's what is 1, 2 or 3, chosen by grid and by the top
 * adapter's remove mode, and obj is the tapped position. The edit button only flips that remove
 * mode. While the popup is open, the whole activity window is dimmed to 0.6 alpha, and every way
 * of closing it brings the alpha back to 1. showPopu must run first, since it sets every field
 * that onClick and setWindowAlpha read.
 */
package com.garvaza.www.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.adapter.LikeLabelSettingAdapter;
import com.garvaza.www.listener.OnRVItemClickListener;

import java.util.List;

public class LikeLabelSettingPopuwindow implements View.OnClickListener {
    /**
     * Set by showPopu through a cast, so the context passed there must be an Activity;
     * setWindowAlpha dims this activity's window.
     */
    Activity activity;
    PopupWindow popupWindow;
    /**
     * Its need-remove flag is flipped by the edit button and decides whether a tap on a top label
     * sends message 1 or 2.
     */
    LikeLabelSettingAdapter topAdapter;
    LikeLabelSettingAdapter bottomAdapter;

    /**
     * Each call builds a new window and replaces the fields, so onClick always acts on the most
     * recent popup. The handler receives the position boxed as an Integer in obj.
     */
    public void showPopu(Context context, List<String> topList, List<String> bottomList, View anchor, Handler handler) {
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.popu_like_label_setting_layout, null);
        popupWindow = new PopupWindow(view);
        ImageView iv_dismiss = view.findViewById(R.id.iv_dismiss);
        TextView tv_edit_like = view.findViewById(R.id.tv_edit_like);
        RecyclerView recyclerView1 = view.findViewById(R.id.recycleview1);
        RecyclerView recyclerView2 = view.findViewById(R.id.recycleview2);
        // Each RecyclerView gets its own manager, because one LayoutManager cannot be attached to
        // two RecyclerViews at once.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 3);
        recyclerView1.setLayoutManager(gridLayoutManager);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        tv_edit_like.setOnClickListener(this);
        iv_dismiss.setOnClickListener(this);
        topAdapter = new LikeLabelSettingAdapter(context, topList);
        recyclerView1.setAdapter(topAdapter);
        topAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: in remove mode, tapping the third top label sends what=1 with obj=2;
                // otherwise the same tap sends what=2 with obj=2.
                if (topAdapter.isNeedRemove()) {
                    // 1: remove the liked label at position
                    Message message = handler.obtainMessage(1);
                    message.obj = position;
                    handler.sendMessage(message);
                    // The alpha is reset before dismiss; the dismiss listener then sets the same
                    // value again.
                    setWindowAlpha(1f);
                    popupWindow.dismiss();
                } else {
                    // 2: open the liked label at position
                    Message message = handler.obtainMessage(2);
                    message.obj = position;
                    handler.sendMessage(message);
                    setWindowAlpha(1f);
                    popupWindow.dismiss();
                }
            }
        });
        bottomAdapter = new LikeLabelSettingAdapter(context, bottomList);
        recyclerView2.setAdapter(bottomAdapter);
        bottomAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 3: add the label at position
                Message message = handler.obtainMessage(3);
                message.obj = position;
                handler.sendMessage(message);
                setWindowAlpha(1f);
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(R.style.template_classify_popuwinodw_anim_style);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events such as back, and outside-touchable lets a tap
        // beyond its content close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // However it closes (outside tap or back too), the activity is no longer dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.update();
        // The window is dimmed before the popup appears; with MATCH_PARENT for both sizes, the
        // popup covers the space below the anchor.
        setWindowAlpha(0.6f);
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // Only wired up inside showPopu, so it never runs before the fields exist. The edit case
        // redraws every top item so the new mode shows at once.
        switch (v.getId()) {
            case R.id.tv_edit_like:
                if (topAdapter.isNeedRemove()) {
                    topAdapter.setNeedRemove(false);
                    topAdapter.notifyDataSetChanged();
                } else {
                    topAdapter.setNeedRemove(true);
                    topAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_dismiss:
                // After dismiss, isShowing is false, so a second tap on the close icon does
                // nothing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    setWindowAlpha(1f);
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Changes the alpha of the activity's own window, not the popup's, so everything behind the
     * popup dims or returns to full opacity.
     */
    private void setWindowAlpha(float alphaF) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alphaF;
        activity.getWindow().setAttributes(layoutParams);
    }
}
