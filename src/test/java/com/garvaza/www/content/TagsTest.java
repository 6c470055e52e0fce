package com.garvaza.www.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.ui.HomeLabelListActivity;
import com.garvaza.www.ui.MainActivity;
import com.garvaza.www.ui.MainShellTest;
import com.garvaza.www.ui.fragment.MeFragment;
import com.garvaza.www.ui.fragment.ConcernFragment;
import com.garvaza.www.ui.fragment.PagerHomeListFragment;
import com.garvaza.www.ui.VideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.timmy.tdialog.TDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import server.ServerState;

/** Jobs 11–14: a tag's list and subscribing, the followed-tags tab, its editing popup, the tag pages. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest extends ServerTestBase {

    /** Adds n more items of the tag to the server's feed, older than the seed. */
    static void addFeed(ServerState state, int n, String tag, String author) {
        synchronized (state) {
            for (int i = 0; i < n; i++) {
                ServerState.FeedItem item = new ServerState.FeedItem();
                item.c_id = "t" + i;
                item.c_name = "猫咪日记" + i;
                item.a_id = author;
                item.c_logo = "seed/media/pic_04.png";
                item.type = 1;
                item.c_desc.add(item.c_logo);
                item.tags.add(tag);
                item.create_time = i;
                state.feed.add(item);
            }
        }
    }

    static TDialog sheet(android.support.v4.app.FragmentActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TDialog) {
                return (TDialog) f;
            }
        }
        return null;
    }

    @Test
    public void tagListPagesAndSubscribes() throws Exception {
        final String uid = logIn("13800000001").getUid();
        addFeed(server.state, 9, "美食", "3");
        final HomeLabelListActivity activity = Robolectric.buildActivity(HomeLabelListActivity.class,
                new Intent().putExtra("data", "美食")).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(refresh.isNoMoreData());

        // the newest is a video: a tap opens the player
        list.getChildAt(0).performClick();
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // subscribe, then unsubscribe through the sheet: the server records each toggle
        final TextView button = activity.findViewById(R.id.ib_concern_add);
        button.performClick();
        waitUntil(() -> Collections.singletonList("美食").equals(server.state.followedTags.get(uid)));
        assertEquals("已订阅", button.getText().toString());
        button.performClick();
        waitUntil(() -> sheet(activity) != null);
        sheet(activity).getView().findViewById(R.id.tv_cancel_like).performClick();
        waitUntil(() -> server.state.followedTags.get(uid).isEmpty());
        assertEquals("订阅此频道", button.getText().toString());
    }

    static ConcernFragment concern(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConcernFragment) {
                return (ConcernFragment) f;
            }
        }
        return null;
    }

    /** Opens the second bottom tab as a user does. */
    static TabLayout followedTab(MainActivity main) {
        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.tablayout);
    }

    static String tabs(TabLayout tabs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            text.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void followedTagsTabPopupAndPages() throws Exception {
        // logged out, the recommended words become the tabs
        final TabLayout outTabs = followedTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitUntil(() -> outTabs.getTabCount() == 6);
        assertEquals("搞笑 美食 旅行 萌宠 科技 音乐", tabs(outTabs));

        // logged in, the user's tags do
        final String uid = logIn("13800000001").getUid();
        server.state.followedTags.put(uid, new ArrayList<>(Arrays.asList("美食", "旅行")));

        // job 13 from Me → 我的喜欢 on a fresh start: the never-shown tab opens the popup once, when loaded
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        fresh.findViewById(R.id.tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MeFragment) MainShellTest.shown(fresh)).view.findViewById(R.id.lin_mine_like).performClick();
        waitUntil(() -> latestPopup() != null && ((RecyclerView) latestPopup().findViewById(R.id.recycleview1)).getChildCount() == 2
                && ((RecyclerView) latestPopup().findViewById(R.id.recycleview2)).getChildCount() == 6);
        View liked = latestPopup();
        fresh.findViewById(R.id.tab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        followedTab(fresh);
        assertSame(liked, latestPopup());
        // closed by an outside tap or back, it leaves the screen undimmed
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(1f, fresh.getWindow().getAttributes().alpha, 0f);
        addFeed(server.state, 18, "美食", "3");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = followedTab(main);
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("美食 旅行", tabs(tabs));

        // job 14: the shown page lists its tag's items page by page; a chip opens the tag list
        final ConcernFragment concern = concern(main);
        waitUntil(() -> page(concern, "美食") != null && page(concern, "美食").getAdapter().getItemCount() >= 10);
        RecyclerView page = page(concern, "美食");
        final SmartRefreshLayout pageRefresh = (SmartRefreshLayout) page.getParent();
        pageRefresh.autoLoadMore();
        waitUntil(() -> page(concern, "美食").getAdapter().getItemCount() == 20 + 2); // and an ad a page
        // the ad rows are not items, so one more page is left; a failed load-more ends and the next
        // one asks for the same page
        loadMoreFails(pageRefresh);
        pageRefresh.autoLoadMore();
        waitUntil(() -> page(concern, "美食").getAdapter().getItemCount() == 21 + 2);
        page.getChildAt(0).findViewById(R.id.tv_lable_1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeLabelListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("美食", open.getStringExtra("data"));
        // the tag list always answers OK: the tabs reload (here a tag followed elsewhere shows up)
        server.state.followedTags.get(uid).add("科技");
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        waitUntil(() -> tabs.getTabCount() == 3);

        // job 13: the popup removes a followed tag in edit mode and adds a recommended one first
        main.findViewById(R.id.ib_add_concern).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_edit_like).performClick();
        final RecyclerView followed = popup.findViewById(R.id.recycleview1);
        waitUntil(() -> followed.getChildCount() == 3);
        followed.getChildAt(1).performClick();
        waitUntil(() -> server.state.followedTags.get(uid).equals(Arrays.asList("美食", "科技")));
        assertEquals("美食 科技", tabs(tabs));
        main.findViewById(R.id.ib_add_concern).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final RecyclerView recommended = popup.findViewById(R.id.recycleview2);
        waitUntil(() -> recommended.getChildCount() == 6);
        recommended.getChildAt(3).performClick();
        waitUntil(() -> server.state.followedTags.get(uid).equals(Arrays.asList("美食", "科技", "萌宠")));
        assertEquals("萌宠 美食 科技", tabs(tabs));
    }

    static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    static RecyclerView page(ConcernFragment concern, String tag) {
        for (Fragment f : concern.getChildFragmentManager().getFragments()) {
            if (f instanceof PagerHomeListFragment && tag.equals(((PagerHomeListFragment) f).getIndexTag())
                    && f.getView() != null) {
                return f.getView().findViewById(R.id.recycleview);
            }
        }
        return null;
    }
}
