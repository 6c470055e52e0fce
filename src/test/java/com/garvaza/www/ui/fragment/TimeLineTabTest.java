/*
 * Tests TimeLineFragment's list against posts seeded into server.state. It covers the first page
 * with an ad, a failed then retried load-more, refresh, removal of the ad, opening a post, the
 * liked state set by the detail's result, and the empty view. Posts are added under the state's
 * monitor before startMain, because the tab loads when it is first shown.
 */
package com.garvaza.www.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.ui.MainActivity;
import com.garvaza.www.ui.MainShellTest;
import com.garvaza.www.ui.TimeLineDetailActivity;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerState;

/** The community tab: posts by page, refresh, load-more, the detail and its result. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineTabTest extends ServerTestBase {

    /**
     * Height is bounded at 100000 px rather than left unspecified; that is large enough for every
     * row to be laid out and bound.
     */
    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void postsByPageOpenDetailAndResultMarksLiked() throws Exception {
        // Nine posts by user 101, with c_id "300" to "308" and create_time rising by one second
        // each.
        synchronized (server.state) {
            for (int i = 0; i < 9; i++) {
                ServerState.Post post = new ServerState.Post();
                post.c_id = "30" + i;
                post.uid = "101";
                post.type = 1;
                post.c_desc = "post " + i;
                post.video_url = "";
                post.create_time = 1600000000L + i;
                server.state.posts.add(post);
            }
        }
        MainActivity main = MainShellTest.startMain();
        main.findViewById(R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TimeLineFragment timeLine = (TimeLineFragment) MainShellTest.shown(main);
        final RecyclerView list = timeLine.view.findViewById(R.id.recycleview);
        // The first page is 11 rows including the ad at position 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(NativeExpressADView.class, ((android.view.ViewGroup) row(list, 3).findViewById(R.id.express_ad_container)).getChildAt(0).getClass());
        // With posts present, the empty view is GONE.
        assertEquals(View.GONE, timeLine.view.findViewById(R.id.lin_empty).getVisibility());

        // a failed load-more ends, and the next one asks for the same page
        loadMoreFails(timeLine.refreshLayout);
        // This is the retry after the failure; it must succeed with the same page.
        timeLine.refreshLayout.autoLoadMore();
        waitUntil(() -> !timeLine.refreshLayout.isLoading() && list.getAdapter().getItemCount() == 13);
        assertTrue(timeLine.refreshLayout.isNoMoreData());
        // Position 11 is the first row the retried page added.
        assertEquals("post 1", ((TextView) row(list, 11).findViewById(R.id.tv_timeline_content)).getText().toString());
        timeLine.refreshLayout.autoRefresh();
        // A refresh returns to the 11-row first page.
        waitUntil(() -> !timeLine.refreshLayout.isRefreshing() && list.getAdapter().getItemCount() == 11);

        // the ad SDK closes the ad: the rows below move up and the last one opens its own post
        timeLine.onADClosed((NativeExpressADView) ((android.view.ViewGroup) row(list, 3).findViewById(R.id.express_ad_container)).getChildAt(0));
        // With the ad removed, 10 rows remain and position 9 is the last. Its tap must carry the
        // post shown there.
        View last = row(list, 9);
        last.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(((TextView) last.findViewById(R.id.tv_timeline_content)).getText().toString(),
                ((TimeLineEntity) shadowOf(main).getNextStartedActivity().getSerializableExtra("data")).getC_desc());

        View first = row(list, 0);
        // The first post starts out not liked.
        assertFalse(first.findViewById(R.id.checkbox_dz).isSelected());
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TimeLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((TextView) first.findViewById(R.id.tv_timeline_content)).getText().toString(),
                ((TimeLineEntity) detail.getSerializableExtra("data")).getC_desc());
        // The detail's RESULT_OK marks the first row's like checkbox as selected and disables it.
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        View liked = row(list, 0).findViewById(R.id.checkbox_dz);
        assertTrue(liked.isSelected());
        assertFalse(liked.isEnabled());

        // no posts: the empty view
        synchronized (server.state) {
            // With every post removed, a refresh has nothing to show, and the empty view becomes
            // VISIBLE.
            server.state.posts.clear();
        }
        timeLine.refreshLayout.autoRefresh();
        waitUntil(() -> !timeLine.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, timeLine.view.findViewById(R.id.lin_empty).getVisibility());
    }
}
