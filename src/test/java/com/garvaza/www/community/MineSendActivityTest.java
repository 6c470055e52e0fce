/*
 * Adds eleven posts owned by uid 101, logs in, and pages the user's own-post list: 10 rows first,
 * then 12 with no more data after load-more, so the account owns one further post besides the
 * eleven. The newest row is opened to check the detail intent. It is then deleted through its
 * more-option menu and the confirm dialog, after which the list is back to 10 rows and only that
 * post is gone on the server.
 */
package com.garvaza.www.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.ui.MineSendActivity;
import com.garvaza.www.ui.TimeLineDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ServerState;

/** Job 40: the user's own posts by page; a tap opens one, delete asks first. */
@RunWith(RobolectricTestRunner.class)
public class MineSendActivityTest extends CommunityTestBase {

    @Test
    public void ownPostsByPageOpenAndDelete() throws Exception {
        synchronized (server.state) {
            for (int i = 1; i <= 11; i++) {
                ServerState.Post p = new ServerState.Post();
                // c_id is "30" plus the index, so post 11 gets 3011 and post 10 gets 3010.
                p.c_id = "30" + i;
                p.uid = "101";
                p.type = 1;
                p.c_desc = "mine " + i;
                p.video_url = "";
                // Rising create_time makes "mine 11" the newest and so row 0.
                p.create_time = 1700050000 + i;
                server.state.posts.add(p);
            }
        }
        logIn("13800000001");
        MineSendActivity activity = Robolectric.buildActivity(MineSendActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12 && refresh.isNoMoreData());

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("mine 11", ((TextView) first.findViewById(R.id.tv_timeline_content)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3011", ((TimeLineEntity) detail.getSerializableExtra("data")).getC_id());

        first.findViewById(R.id.ib_more_option).performClick();
        shown(R.id.tv_delete).performClick();
        shown(com.selvenor.R.id.positivebutton).performClick();
        // Once the delete completes, the count is back to a first page's 10.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        synchronized (server.state) {
            // Only the deleted post is gone; its neighbour 3010 remains.
            assertEquals(null, server.state.post("3011"));
            assertTrue(server.state.post("3010") != null);
        }
    }
}
