// Replacement for the video player library's NiceVideoPlayer: a FrameLayout that plays one URL with
// android.media.MediaPlayer on a TextureView, shows a NiceVideoPlayerController above it, and can
// move itself to full screen (over the activity's content, landscape) and back.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** Player type kept for callers; every type plays through android.media.MediaPlayer here. */
    public static final int TYPE_IJK = 111;
    /**
     * The library also has buffering states between paused and completed. This player never enters
     * them, so a controller is never told when a stream stalls.
     */
    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_COMPLETED = 7;
    /**
     * The library also has a tiny-window mode. Here mode only moves between normal and full
     * screen.
     */
    public static final int MODE_NORMAL = 10, MODE_FULL_SCREEN = 11;

    private final FrameLayout container;
    private NiceVideoPlayerController controller;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private String url;
    private Map<String, String> headers;
    private int playerType = TYPE_IJK;
    private int state = STATE_IDLE, mode = MODE_NORMAL;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(0xff000000);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(NiceVideoPlayerController c) {
        if (controller != null) container.removeView(controller);
        controller = c;
        c.reset();
        c.setNiceVideoPlayer(this);
        container.addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts playing the URL given to setUp; only from the idle state. */
    public void start() {
        if (state != STATE_IDLE) return;
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_PREPARED);
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        if (surface != null) mediaPlayer.setSurface(surface);
        setState(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    /** Resumes after pause or completion; after an error, starts over. */
    public void restart() {
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_ERROR) {
            releasePlayer();
            start();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null && state >= STATE_PREPARED) mediaPlayer.seekTo((int) positionMs);
    }

    public long getDuration() {
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isIdle() { return state == STATE_IDLE; }
    public boolean isPlaying() { return state == STATE_PLAYING; }
    public boolean isPaused() { return state == STATE_PAUSED; }
    public boolean isNormal() { return mode == MODE_NORMAL; }
    public boolean isFullScreen() { return mode == MODE_FULL_SCREEN; }
    /** No tiny (floating) window here: always false. */
    public boolean isTinyWindow() { return false; }

    /** Moves the video over the activity's whole content, in landscape, without the status bar. */
    public void enterFullScreen() {
        Activity activity = activity();
        if (mode == MODE_FULL_SCREEN || activity == null) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = activity.findViewById(android.R.id.content);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_FULL_SCREEN);
    }

    /** Puts the video back into this view; false if it was not in full screen. */
    public boolean exitFullScreen() {
        Activity activity = activity();
        if (mode != MODE_FULL_SCREEN || activity == null) return false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
        return true;
    }

    /** Stops and frees the MediaPlayer; the player is idle again and can start() anew. */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        state = STATE_IDLE;
        NiceVideoPlayerManager.instance().clear(this);
        if (controller != null) controller.reset();
    }

    private void setState(int s) {
        state = s;
        if (controller != null) controller.onPlayStateChanged(s);
    }

    private void setMode(int m) {
        mode = m;
        if (controller != null) controller.onPlayModeChanged(m);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
