/*
 * Seeds twelve at-me or twelve reply messages from uid 102 to uid 101 in server.state, logs in as
 * 13800000001, and opens the matching message screen. pagesOfTwelve waits for a first page of 10,
 * calls loadMoreFails on the refresh layout, then triggers load-more and waits for 12 rows with
 * no-more-data set. text scrolls a row into view before reading one of its TextViews. The
 * assertions check newest-first order by create_time, the fixed text shown for a like-type
 * message, and that tapping a reply opens the post's detail screen with that post.
 */
package com.garvaza.www.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.ui.MineMessageActivity;
import com.garvaza.www.ui.TimeLineDetailActivity;
import com.garvaza.www.ui.TimeLineReplyMessageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ServerState;

/** Jobs 41 and 42: the @-me and the reply messages of the user, page by page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends CommunityTestBase {

    /**
     * Opens the screen, checks the first page of 10 and that loading more brings the other 2, also
     * after a failed load-more.
     */
    private <T extends Activity> T pagesOfTwelve(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // The first page holds 10 of the 12 seeded messages.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        loadMoreFails(refresh);
        // Only this load-more, made after loadMoreFails, is expected to bring the remaining 2.
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12 && refresh.isNoMoreData());
        return activity;
    }

    private static String text(RecyclerView list, int position, int id) throws Exception {
        list.scrollToPosition(position);
        // A RecyclerView creates holders only for laid-out rows, so a far row such as 11 can be
        // read only after the scroll takes effect.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void atMeMessagesByPage() throws Exception {
        synchronized (server.state) {
            for (int i = 1; i <= 12; i++) {
                ServerState.AtMessage m = new ServerState.AtMessage();
                // Ids are "80" plus the index, giving 801 to 8012, all distinct.
                m.id = "80" + i;
                m.to_uid = "101";
                m.from_uid = "102";
                m.c_id = "202";
                m.content = "@阿青 look " + i;
                // Later messages get larger create_time, so message 12 is the newest and shows in
                // row 0.
                m.create_time = 1700050000 + i;
                server.state.atMessages.add(m);
            }
        }
        logIn("13800000001");
        RecyclerView list = pagesOfTwelve(MineMessageActivity.class).findViewById(R.id.recycleview);
        assertEquals("大力", text(list, 0, R.id.tv_user_nick));
        assertEquals("@阿青 look 12", text(list, 0, R.id.tv_content));
        assertEquals("@阿青 look 1", text(list, 11, R.id.tv_content));
    }

    @Test
    public void replyMessagesByPageOpenThePost() throws Exception {
        synchronized (server.state) {
            for (int i = 1; i <= 12; i++) {
                ServerState.ReplyMessage m = new ServerState.ReplyMessage();
                m.id = "80" + i;
                m.to_uid = "101";
                m.from_uid = "102";
                m.c_id = "201";
                // Message 12 is type 2 with empty text and, being newest, sits in row 0, where the
                // asserted like text appears instead of comment_desc; type-1 replies show their
                // comment_desc.
                m.type = i == 12 ? 2 : 1;
                m.comment_desc = i == 12 ? "" : "reply " + i;
                m.create_time = 1700050000 + i;
                server.state.replyMessages.add(m);
            }
        }
        logIn("13800000001");
        TimeLineReplyMessageActivity activity = pagesOfTwelve(TimeLineReplyMessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertEquals("赞了你的动态", text(list, 0, R.id.tv_content));
        assertEquals("reply 1", text(list, 11, R.id.tv_content));
        // Row 11 is the oldest reply, message 1, on post 201; tapping it starts the detail screen
        // with the post serialized as the data extra.
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        TimeLineEntity post = (TimeLineEntity) detail.getSerializableExtra("data");
        assertEquals("201", post.getC_id());
        // The extra carries the full post, including its pictures list.
        assertTrue(post.getC_pics().get(0).endsWith("seed/media/pic_03.png"));
    }
}
