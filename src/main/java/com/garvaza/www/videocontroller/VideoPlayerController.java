/*
 * Builds a player control overlay in code: a cropped cover filling the view, a white title at the
 * top, and a bottom row with a play/pause button and a state label. The button drives the attached
 * NiceVideoPlayer. onPlayStateChanged, which the player calls on each state change, updates the
 * cover, button text and label. reset reuses it with the idle state, so construction and any reset
 * show the same starting look.
 */
package com.garvaza.www.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * 播放器界面：封面、标题、播放/暂停按钮和状态文字。自身不可点击，点击交给播放器（双击全屏）。
 */
public class VideoPlayerController extends NiceVideoPlayerController implements View.OnClickListener {
    private final ImageView cover;
    private final TextView title;
    private final Button playButton;
    private final TextView stateText;

    public VideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is added first, so the title and bottom row added later draw above it.
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 16, 24, 16);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new Button(context);
        playButton.setOnClickListener(this);
        bottom.addView(playButton);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setPadding(24, 0, 24, 0);
        bottom.addView(stateText);
        addView(bottom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Sets the idle look before any player is attached.
        reset();
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public ImageView imageView() {
        return cover;
    }

    @Override
    public void onClick(View v) {
        // While no player is attached, a tap is ignored.
        if (mNiceVideoPlayer == null) return;
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isPlaying()) {
            mNiceVideoPlayer.pause();
        } else {
            mNiceVideoPlayer.restart();
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        boolean playing = playState == NiceVideoPlayer.STATE_PLAYING;
        // The cover hides only while playing or paused, so it shows again when idle, preparing,
        // completed or in error.
        cover.setVisibility(playing || playState == NiceVideoPlayer.STATE_PAUSED ? GONE : VISIBLE);
        playButton.setText(playing ? "暂停" : "播放");
        stateText.setText(playState == NiceVideoPlayer.STATE_PREPARING ? "正在加载…"
                : playState == NiceVideoPlayer.STATE_PAUSED ? "已暂停"
                : playState == NiceVideoPlayer.STATE_COMPLETED ? "播放完成"
                : playState == NiceVideoPlayer.STATE_ERROR ? "播放出错" : "");
    }

    @Override
    protected void reset() {
        onPlayStateChanged(NiceVideoPlayer.STATE_IDLE);
    }
}
