/*
 * Dialog on a transparent theme that shows an animated image, started when the view is set up, and
 * an optional message. The back key and outside touches cannot close it, so the caller has to
 * dismiss it.
 */
package com.selvenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.R;

/**
 * LoadingDialog
 *
 * @description 网络加载时的提示对话框
 */
public class LoadingDialog extends Dialog {
    LinearLayout background;
    TextView tv_msg;
    ImageView imageView;
    private AnimationDrawable animationDrawable;

    public LoadingDialog(Context context) {
        // Only this constructor sets up the layout. After the two-argument constructor, tv_msg
        // stays null and setMsg does nothing.
        this(context, R.style.dialog_transparent_theme);
        initView();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    private void initView() {
        setContentView(R.layout.dialog_loading);
        background = findViewById(R.id.background);
        tv_msg = findViewById(R.id.tv_msg);
        imageView = findViewById(R.id.imageview);
        // The image's drawable must be an AnimationDrawable or this cast throws; start begins its
        // frames.
        animationDrawable= (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    /**
     * @param msg 设置加载时显示的消息
     */
    public void setMsg(String msg) {
        // A null or empty message is ignored and the earlier text stays.
        if (!TextUtils.isEmpty(msg) && tv_msg != null) {
            tv_msg.setText(msg);
        }
    }


}
