/*
 * Exercises the video player screen and the author page it links to, using Robolectric's media
 * player shadow in place of real playback. Each feed item's first c_desc entry, resolved against
 * the test server, is registered as 60-second media. A create listener records every shadow player
 * in creation order, so the test can check which address each player got. openFound and
 * installWeChat are also used by the other content tests, to get a result's tap intent and to make
 * WeChat shares resolve. The steps run in order: play, switch to a related video, share, open the
 * author page, then clear every c_desc so that a related tap fails.
 */
package com.garvaza.www.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.ui.AuthorHomeActivity;
import com.garvaza.www.ui.SearchHomeListActivity;
import com.garvaza.www.ui.VideoActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import server.ServerState;

/** Job 21: watch a home video; job 22: its author's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen: the grid gets room under the player
public class VideoTest extends ServerTestBase {

    /** The intent a list sends for the only item the keyword finds. */
    static Intent openFound(String keyword) throws Exception {
        // The keyword must match exactly one item, since the helper waits for one row and taps it.
        // The result is whatever that tap started, or null if it started nothing.
        final SearchHomeListActivity search = Robolectric.buildActivity(SearchHomeListActivity.class,
                new Intent()).setup().get();
        ((TextView) search.findViewById(R.id.et_input_search)).setText(keyword);
        search.findViewById(R.id.tv_cancel).performClick();
        final RecyclerView results = search.findViewById(R.id.recycleview);
        waitUntil(() -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    /** Lets share intents to WeChat resolve. */
    static void installWeChat() {
        // Built with the action, package and type that a text share to WeChat carries, so the
        // package manager returns the fake activity for it.
        Intent send = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("text/plain");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, wechat);
    }

    @Test
    public void watchesShareAndSeesAuthor() throws Exception {
        // The state is locked while its feed is walked, just as addFeed locks it while changing
        // the feed.
        synchronized (server.state) {
            for (ServerState.FeedItem item : server.state.feed) {
                // MediaInfo(60000, 0) gives each clip a 60000 ms duration and no preparation
                // delay, so a player can start as soon as it is prepared.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + item.c_desc.get(0)),
                        new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
        }
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener runs on each MediaPlayer creation, so players.get(0) belongs to the first
        // video and get(1) to the related one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent open = openFound("新款");
        HomeEntity item = (HomeEntity) open.getSerializableExtra("data");
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());

        // the player gets c_desc[0] and plays it; a history row is written
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        final NiceVideoPlayer player = activity.findViewById(R.id.nice_video_player);
        waitUntil(player::isPlaying);
        // The player's source must equal the intent item's first c_desc entry exactly as carried
        // in the intent.
        assertEquals(DataSource.toDataSource(item.getC_desc().get(0)), players.get(0).getDataSource());
        assertEquals("新款平板上手体验", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("数码新知", ((TextView) activity.findViewById(R.id.tv_user_nick)).getText().toString());
        // The history row is keyed by the item's id, "12".
        assertNotNull(App.getDB().getLatelyRecordEntityDao().load("12"));

        // related videos load; a tap plays one in place, also while the current one is paused
        final RecyclerView related = activity.findViewById(R.id.recycleview);
        // The test waits for both the adapter count and an attached child, because the tap below
        // needs a laid-out row.
        waitUntil(() -> related.getAdapter().getItemCount() == 3 && related.getChildCount() > 0);
        assertEquals("古镇清晨的街头音乐", ((TextView) related.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Pausing first checks that a related tap starts playback even from a paused player.
        player.pause();
        related.getChildAt(0).performClick();
        // A second shadow player shows that the related clip got its own new MediaPlayer.
        waitUntil(() -> players.size() == 2 && player.isPlaying());
        assertEquals(DataSource.toDataSource(server.baseUrl() + "seed/media/clip_11.mp4"), players.get(1).getDataSource());
        assertEquals("古镇清晨的街头音乐", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        // share hands the video's link to WeChat
        installWeChat();
        activity.findViewById(R.id.tv_share_to_wechat).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text must end with the related clip's address, so sharing uses the video now
        // shown, not the one first opened.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.baseUrl() + "seed/media/clip_11.mp4"));

        // "see all" opens the page of the author now shown; it lists the first page and counts all 13
        TagsTest.addFeed(server.state, 10, "旅行", "2");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per frame
        activity.findViewById(R.id.tv_look_all).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorHomeActivity.class.getName(), author.getComponent().getClassName());
        AuthorHomeActivity page = Robolectric.buildActivity(AuthorHomeActivity.class, author).setup().get();
        final RecyclerView items = page.findViewById(R.id.recycleview);
        waitUntil(() -> items.getAdapter().getItemCount() == 10);
        assertEquals("远行笔记", ((TextView) page.findViewById(R.id.tv_user_nick)).getText().toString());
        assertEquals("已发布13条数据", ((TextView) page.findViewById(R.id.tv_user_hint)).getText().toString());

        // a related video without an address shows the failure, once the list has it
        synchronized (server.state) {
            for (ServerState.FeedItem feedItem : server.state.feed) {
                feedItem.c_desc.clear();
            }
        }
        // The tap is repeated inside the wait because the related list must first reload the
        // emptied data. Each poll taps again until the failure toast appears.
        waitUntil(() -> {
            related.getChildAt(0).performClick();
            return "视频加载失败".equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
