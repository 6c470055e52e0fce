// Replacement for the video player library's controller base: the overlay view (title, cover,
// buttons) that a NiceVideoPlayer shows above its video. The player tells it about state and mode
// changes; subclasses drive the player through mNiceVideoPlayer.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    /** Called by NiceVideoPlayer.setController. */
    public void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
    }

    public abstract void setTitle(String title);

    /** The cover image view, shown until the video plays. */
    public abstract ImageView imageView();

    /** One of NiceVideoPlayer.STATE_*. */
    protected abstract void onPlayStateChanged(int playState);

    /** One of NiceVideoPlayer.MODE_*; does nothing unless overridden. */
    protected void onPlayModeChanged(int playMode) {
    }

    /** The player was released or given a new source; does nothing unless overridden. */
    protected void reset() {
    }
}
