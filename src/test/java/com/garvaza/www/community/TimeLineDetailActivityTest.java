/*
 * Opens the post detail screen with a TimeLineEntity fetched from Community/index through post()
 * as the data extra, then drives its comments, like box and overflow menu against the test server.
 * Seeded and sent data are read back from server.state under its lock. The like test covers the
 * logged-out path, a single counted like and the result the screen returns. The menu test
 * registers a receiver for image shares, checks the poster file written for two posts, then checks
 * the report path for a non-owner and the delete path for the owner.
 */
package com.garvaza.www.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.ui.LoginActivity;
import com.garvaza.www.ui.TimeLineDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

/** Jobs 16–18 on the post's detail screen, started as the timeline row starts it. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineDetailActivityTest extends CommunityTestBase {

    /**
     * uid is passed to post() so the post is fetched as that user sees it, including their like
     * state; an empty uid fetches it as a logged-out user.
     */
    private TimeLineDetailActivity open(String uid, String cId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeLineDetailActivity.class);
        intent.putExtra("data", post(uid, cId));
        return Robolectric.buildActivity(TimeLineDetailActivity.class, intent).setup().get();
    }

    /** Job 18: comments by page, a sent comment shows, the owner deletes one after confirming. */
    @Test
    public void commentsPagedSentAndDeleted() throws Exception {
        synchronized (server.state) {
            for (int i = 1; i <= 12; i++) {
                ServerState.Comment c = new ServerState.Comment();
                // Ids are "90" plus the index, 901 to 9012, all on post 201 by uid 102.
                c.comment_id = "90" + i;
                c.c_id = "201";
                c.uid = "102";
                c.comment_desc = "comment " + i;
                c.create_time = 1700050000 + i;
                server.state.comments.add(c);
            }
        }
        logIn("13800000001");
        final TimeLineDetailActivity activity = open("101", "201");
        final ListView list = activity.findViewById(R.id.listview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        // Eleven rows are the post header at position 0 plus a first page of 10 comments.
        waitUntil(() -> list.getAdapter().getCount() == 11);
        assertEquals("今天的晚霞好看极了", ((TextView) list.findViewById(R.id.tv_content)).getText().toString());
        // Row 1 holds comment 1, the oldest, so comments are listed oldest first.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("comment 1", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        // This comment belongs to another user, so its more-option button is hidden.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ib_more_option).getVisibility());
        refresh.autoLoadMore();
        // Load-more adds the last 2, giving 13 rows, and sets no-more-data.
        waitUntil(() -> list.getAdapter().getCount() == 13);
        assertTrue(refresh.isNoMoreData());

        ((TextView) activity.findViewById(R.id.et_input_text)).setText("  nice sky  ");
        activity.findViewById(R.id.ib_send).performClick();
        // After sending, the list falls back to header plus first page and the input is cleared.
        waitUntil(() -> list.getAdapter().getCount() == 11 && activity.<TextView>findViewById(R.id.et_input_text).length() == 0);
        String sentId;
        synchronized (server.state) {
            // Index 12 is the new comment, appended after the 12 seeded ones at indices 0–11.
            ServerState.Comment sent = server.state.comments.get(12);
            assertEquals("101", sent.uid);
            assertEquals("nice sky", sent.comment_desc);
            sentId = sent.comment_id;
        }
        // the new comment is the 13th: pull down, then up, as a user does to reach it
        refresh.autoRefresh();
        // Load-more is started only after the refresh ends; autoLoadMore returns whether it
        // started, so the wait repeats until it is accepted.
        waitUntil(() -> !refresh.isRefreshing() && refresh.autoLoadMore());
        // Fourteen rows: the header plus all 13 comments.
        waitUntil(() -> list.getAdapter().getCount() == 14);
        // the own comment is the last row, the only one with its menu button
        list.getAdapter().getView(13, null, list).findViewById(R.id.ib_more_option).performClick();
        shown(R.id.tv_delete).performClick();
        shown(com.selvenor.R.id.positivebutton).performClick();
        // After the delete the list reloads to 11 rows; the server keeps 12 comments and none has
        // the sent id.
        waitUntil(() -> list.getAdapter().getCount() == 11);
        synchronized (server.state) {
            assertEquals(12, server.state.comments.size());
            assertFalse(server.state.comments.stream().anyMatch(c -> c.comment_id.equals(sentId)));
        }
    }

    /** Job 16: logged out the box opens login; logged in the like is counted once, the box stays disabled. */
    @Test
    public void likeNeedsLoginAndCountsOnce() throws Exception {
        // An empty uid fetches the post as a logged-out user sees it.
        TimeLineDetailActivity activity = open("", "202");
        CheckBox loggedOut = activity.findViewById(R.id.checkbox_dz);
        loggedOut.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The logged-out click starts exactly one login screen and leaves the box unchecked.
        assertFalse(loggedOut.isChecked());
        assertNull(shadowOf(activity).getNextStartedActivity());

        logIn("13800000001");
        activity = open("101", "202");
        CheckBox box = activity.findViewById(R.id.checkbox_dz);
        box.performClick();
        // The box disables at once on click, before the success toast, so a second tap cannot send
        // another like.
        assertFalse(box.isEnabled());
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.finish();
        // Finishing after a like returns RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A fresh fetch shows the like kept: checked, disabled and labelled 1, while the server
        // counts exactly one.
        CheckBox again = open("101", "202").findViewById(R.id.checkbox_dz);
        assertTrue(again.isChecked());
        assertFalse(again.isEnabled());
        assertEquals("1", again.getText().toString());
        synchronized (server.state) {
            assertEquals(1, server.state.likeCount("202"));
        }
    }

    /** Shares the post to WeChat from its menu: a poster the size of the background asset, saved in kuaikan/. */
    private static void sharePoster(TimeLineDetailActivity activity) throws Exception {
        // Opens the overflow menu's share sheet and picks the channel at position 2.
        shadowOf(activity).clickMenuItem(R.id.menu_more);
        RecyclerView channels = (RecyclerView) shown(R.id.recycler_view);
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent[] sent = new Intent[1];
        // The assignment inside the condition keeps the first non-null started intent for the
        // asserts below.
        waitUntil(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.tencent.mm", sent[0].getPackage());
        Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().startsWith("/external/kuaikan/"));
        // "/external" is nine characters; dropping them maps the rest of the URI path onto the
        // external storage directory, where the poster is decoded from.
        Bitmap drawn = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + stream.getPath().substring(9));
        assertEquals(500, drawn.getWidth());
        assertEquals(780, drawn.getHeight());
    }

    /** Job 17: the menu shares a poster of the post, reports with thanks, and lets the owner delete. */
    @Test
    public void menuSharesPosterReportsAndDeletes() throws Exception {
        // Registers an activity that resolves image ACTION_SEND for the share target package, so
        // the share step finds a receiver.
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ShareImgUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("image/*"), weChat);
        logIn("13800000002");
        final TimeLineDetailActivity activity = open("102", "201");
        // Post 201 is shared while logged in as its non-owner, uid 102.
        sharePoster(activity);
        // a post without pictures gets the bundled default picture
        sharePoster(open("102", "202"));

        // not the owner: report only, no remove entry
        shadowOf(activity).clickMenuItem(R.id.menu_more);
        // The remove entry is searched among the mask's siblings; null shows that a non-owner's
        // menu lacks it.
        assertTrue(((View) shown(R.id.lin_mask).getParent()).findViewById(R.id.lin_remove) == null);
        shown(R.id.lin_mask).performClick();
        // item1 is a report choice; picking it brings up the alert whose text is checked next.
        shown(R.id.item1).performClick();
        assertEquals("感谢您的反馈，我们将再对此进一步进行审核",
                ((TextView) shown(R.id.tv_alert_content)).getText().toString());

        // the owner gets the remove entry, and delete removes the post on the server
        logIn("13800000001");
        // Logged in as the owner, uid 101, the reopened post's menu shows the remove entry.
        final TimeLineDetailActivity own = open("101", "201");
        shadowOf(own).clickMenuItem(R.id.menu_more);
        shown(R.id.lin_remove).performClick();
        shown(R.id.item4).performClick();
        // Deletion is checked on the server only, polling under the state's lock.
        waitUntil(() -> {
            synchronized (server.state) {
                return server.state.post("201") == null;
            }
        });
    }
}
