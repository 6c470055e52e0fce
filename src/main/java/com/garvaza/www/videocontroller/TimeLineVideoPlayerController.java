/*
 * Adds nothing to VideoPlayerController, so the same controls and state handling apply unchanged.
 */
package com.garvaza.www.videocontroller;

import android.content.Context;

/**
 * 动态视频页的播放器界面，与 VideoPlayerController 相同。
 */
public class TimeLineVideoPlayerController extends VideoPlayerController {
    public TimeLineVideoPlayerController(Context context) {
        super(context);
    }
}
