// Replacement for the video player library's manager: remembers the player that started last, so
// an activity can release it (onStop) and let it handle the back key (leave full screen).
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) sInstance = new NiceVideoPlayerManager();
        return sInstance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != null && current != player) releaseNiceVideoPlayer();
        current = player;
    }

    void clear(NiceVideoPlayer player) {
        if (current == player) current = null;
    }

    public void releaseNiceVideoPlayer() {
        NiceVideoPlayer p = current;
        current = null;
        if (p != null) {
            if (p.isFullScreen()) p.exitFullScreen();
            p.releasePlayer();
        }
    }

    /** true when the back key was used to leave full screen. */
    public boolean onBackPressd() {
        return current != null && current.isFullScreen() && current.exitFullScreen();
    }
}
