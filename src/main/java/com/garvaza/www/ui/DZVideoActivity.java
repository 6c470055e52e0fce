/*
 * Plays one timeline video received as a serialized entity under the "data" extra, but only when
 * the entity's type is 3. The player is set to the IJK engine in initView before initData gives it
 * a URL and a controller, and playback starts only when the player is idle. onStop releases the
 * player through the shared manager, and the back key goes to that manager first.
 */
package com.garvaza.www.ui;

import android.content.Intent;

import butterknife.BindView;

import com.garvaza.www.R;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.videocontroller.TimeLineVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class DZVideoActivity extends MBaseActivity {
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    TimeLineEntity entity;

    @Override
    protected int getLayout() {
        return R.layout.activity_timeline_video;
    }

    @Override
    protected void initView() {
        super.initView();
        // The player type must be chosen here, before initVideo calls setUp.
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            entity = (TimeLineEntity) intent.getSerializableExtra("data");
            if (entity != null) {
                // 类型 3 为视频
                if (3 == entity.getType()) {
                    // Entities of any other type, or a missing extra, leave the player without a
                    // source.
                    initVideo(entity.getVideo_url());
                }
            }
        }
    }

    private void initVideo(String videoUrl) {
        mNiceVideoPlayer.setUp(videoUrl, null);
        TimeLineVideoPlayerController controller = new TimeLineVideoPlayerController(this);
        controller.setTitle("");
        mNiceVideoPlayer.setController(controller);
        // Starts playback only from the idle state, so an already prepared or playing player is
        // not started twice.
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen releases the player held by the shared manager, so audio does not
        // keep playing in the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the manager handles the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
