/*
 * Fetches post 203 from the community list, registers a 5000 ms duration for its video URL with
 * ShadowMediaPlayer, and starts the video screen with the post as the data extra. The test waits
 * until the NiceVideoPlayer reports playing, then pauses and stops the activity. It checks that
 * the player went idle and that the underlying MediaPlayer, read by reflection, reached END, the
 * state that release leaves it in.
 */
package com.garvaza.www.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.garvaza.www.R;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.ui.DZVideoActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job 20: a video post plays its video_url, and the player is released when the screen stops. */
@RunWith(RobolectricTestRunner.class)
public class DZVideoActivityTest extends CommunityTestBase {

    @Test
    public void playsPostVideoAndReleasesOnStop() throws Exception {
        TimeLineEntity post = post("", "203");
        assertTrue(post.getVideo_url().endsWith("seed/media/clip_09.mp4"));
        // ShadowMediaPlayer needs info registered for a data source before it can simulate
        // playback; this sets a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(post.getVideo_url()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DZVideoActivity.class).putExtra("data", post);
        ActivityController<DZVideoActivity> controller = Robolectric.buildActivity(DZVideoActivity.class, intent).setup();
        NiceVideoPlayer player = controller.get().findViewById(R.id.nice_video_player);
        waitUntil(player::isPlaying);
        assertEquals(5000, player.getDuration());
        // Read once playback runs, so the same MediaPlayer instance is the one checked after stop.
        MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");

        controller.pause().stop();
        assertTrue(player.isIdle());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }
}
