/*
 * Tests HomeFragment inside MainActivity against the test server's feed: paging with an ad row,
 * taps by row type, hiding an item through the mask sheet, the timeline strip and the top-bar
 * buttons. start brings up the activity and waits for the first page. row forces a layout so a
 * view holder exists for a position, and titles reads every row through row. next idles and checks
 * the next started activity, so each tap is followed by a next call before the next tap.
 */
package com.garvaza.www.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.ui.HomeLabelListActivity;
import com.garvaza.www.ui.LoginActivity;
import com.garvaza.www.ui.MainActivity;
import com.garvaza.www.ui.MainShellTest;
import com.garvaza.www.ui.MineSendActivity;
import com.garvaza.www.ui.NativeVideoActivity;
import com.garvaza.www.ui.PreviewPictureActivity;
import com.garvaza.www.ui.SearchHomeListActivity;
import com.garvaza.www.ui.TimeLineDetailActivity;
import com.garvaza.www.ui.VideoActivity;
import com.garvaza.www.ui.WebViewActivity;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.timmy.tdialog.TDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home tab: feed with ads, hiding an item, the timeline strip, the top bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ServerTestBase {
    /**
     * Set by start, which each test calls first.
     */
    private MainActivity main;
    private HomeFragment home;
    private RecyclerView list;

    /**
     * The first page is 11 rows: ten items plus one ad row.
     */
    private void start() throws Exception {
        main = MainShellTest.startMain();
        home = (HomeFragment) MainShellTest.shown(main);
        list = home.view.findViewById(R.id.recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Measuring 1080 px wide with unbounded height, then laying out at the measured height, binds
     * a holder for every adapter position. This keeps the lookup from returning null for rows
     * below the screen.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows' titles, "ad" for an ad row. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // A row without tv_title is taken to be an ad.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(i);
            titles.add(row.findViewById(R.id.tv_title) == null ? "ad"
                    : ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private Intent next(Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void feedByPageWithAdsAndTapsByType() throws Exception {
        start();
        List<String> titles = titles();
        // Exactly one ad, at position 3: its first and last index coincide, so 3 − 3 + 1 = 1.
        assertEquals("ad", titles.get(3));
        assertEquals(1, titles.lastIndexOf("ad") - titles.indexOf("ad") + 1);
        // The ad row's container holds the ad SDK's NativeExpressADView.
        assertTrue(((android.view.ViewGroup) row(3).findViewById(R.id.express_ad_container)).getChildAt(0) instanceof NativeExpressADView);

        home.refreshLayout.autoLoadMore();
        // Load-more adds two rows, giving 13, and marks the list as having no more data.
        waitUntil(() -> list.getAdapter().getItemCount() == 13 && !home.refreshLayout.isLoading());
        assertTrue(home.refreshLayout.isNoMoreData());
        // The 13 rows give 13 distinct titles (12 items plus the single "ad"), minus 1 leaves 12.
        // So the second page repeated nothing from the first.
        assertEquals(12, new java.util.HashSet<>(titles()).size() - 1);

        // A refresh returns to the first page of 11 and clears the no-more-data flag.
        home.refreshLayout.autoRefresh();
        waitUntil(() -> !home.refreshLayout.isRefreshing() && list.getAdapter().getItemCount() == 11);
        assertFalse(home.refreshLayout.isNoMoreData());

        // Taps non-ad rows until both a view-type-1 row and a row of another type have been seen.
        // Type 1 opens WebViewActivity and any other type opens VideoActivity, each carrying the
        // item as "data".
        boolean web = false, video = false;
        for (int i = 0; i < 11 && !(web && video); i++) {
            // Position 3 is the ad row, which opens no item.
            if (i == 3) {
                continue;
            }
            int type = list.getAdapter().getItemViewType(i);
            row(i).performClick();
            HomeEntity item = (HomeEntity) next(type == 1 ? WebViewActivity.class : VideoActivity.class).getSerializableExtra("data");
            assertEquals(((TextView) row(i).findViewById(R.id.tv_title)).getText().toString(), item.getC_name());
            web |= type == 1;
            video |= type != 1;
            if (type == 1) {
                // For type-1 items, the first image opens the preview with the item's c_desc list
                // as "data".
                row(i).findViewById(R.id.image_01).performClick();
                assertEquals(item.getC_desc(), next(PreviewPictureActivity.class).getStringArrayListExtra("data"));
            }
        }
        assertTrue(web && video);
        // The first row's first label opens the label list, passing the label text.
        TextView tag = row(0).findViewById(R.id.tv_lable_1);
        tag.performClick();
        assertEquals(tag.getText().toString(), next(HomeLabelListActivity.class).getStringExtra("data"));

        // the ad SDK closes the ad: the rows below move up and the last one opens its own item
        home.onADClosed((NativeExpressADView) ((android.view.ViewGroup) row(3).findViewById(R.id.express_ad_container)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the list takes updates on the next frame
        // With the ad gone, 10 rows remain, so position 9 is the last. Its tap must carry the item
        // now shown there, not the one the position held before.
        View last = row(9);
        last.performClick();
        assertEquals(((TextView) last.findViewById(R.id.tv_title)).getText().toString(), ((HomeEntity) next(
                list.getAdapter().getItemViewType(9) == 1 ? WebViewActivity.class : VideoActivity.class).getSerializableExtra("data")).getC_name());
    }

    @Test
    public void hiddenItemIsStoredAndGoneFromTheNextLoad() throws Exception {
        start();
        // The title is taken before hiding, to look for it afterwards.
        String title = titles().get(0);
        // The mask button opens a TDialog sheet in which item4 hides the item.
        row(0).findViewById(R.id.iv_mask_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TDialog sheet = (TDialog) main.getSupportFragmentManager().findFragmentByTag("TDialog");
        sheet.getView().findViewById(R.id.item4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hidden item is kept in the HomeEntity table: one row, with that title.
        List<HomeEntity> hidden = App.getDB().getHomeEntityDao().loadAll();
        assertEquals(1, hidden.size());
        assertEquals(title, hidden.get(0).getC_name());
        assertFalse(titles().contains(title));

        home.refreshLayout.autoRefresh();
        // With the item filtered out, a refresh gives 10 rows instead of 11, and load-more reaches
        // 12 instead of 13.
        waitUntil(() -> !home.refreshLayout.isRefreshing() && list.getAdapter().getItemCount() == 10);
        home.refreshLayout.autoLoadMore();
        waitUntil(() -> !home.refreshLayout.isLoading() && list.getAdapter().getItemCount() == 12);
        assertFalse(titles().contains(title));
    }

    @Test
    public void timelineStripAndTopBar() throws Exception {
        start();
        final RecyclerView strip = home.view.findViewById(R.id.recycleview_user);
        // Four entries, with position 0 being the fixed "my posts" entry.
        waitUntil(() -> strip.getAdapter().getItemCount() == 4);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
        // The strip has its own RecyclerView, so it is laid out the same way row does for the
        // feed.
        View mine = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("我的糗事", ((TextView) mine.findViewById(R.id.tv_user_nick)).getText().toString());
        View second = strip.findViewHolderForAdapterPosition(1).itemView;
        String nick = ((TextView) second.findViewById(R.id.tv_user_nick)).getText().toString();
        // Any other entry opens that post's detail, carrying a post with the same nickname.
        second.performClick();
        assertEquals(nick, ((TimeLineEntity) next(TimeLineDetailActivity.class).getSerializableExtra("data")).getNickname());

        // logged out, "my posts" asks to log in; after login the strip reloads and it opens my posts
        mine.performClick();
        Intent login = next(LoginActivity.class);
        logIn("13800000001");
        // Answers the login request with RESULT_OK; the fragment then toasts and reloads the
        // strip.
        shadowOf(main).receiveResult(login, android.app.Activity.RESULT_OK, null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> strip.getAdapter().getItemCount() == 4);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        next(MineSendActivity.class);

        // The search bar opens the search list.
        home.view.findViewById(R.id.lin_search).performClick();
        next(SearchHomeListActivity.class);
        // The top-bar bell on the home tab opens NativeVideoActivity, unlike the community tab's
        // bell.
        home.view.findViewById(R.id.iv_notify_msg).performClick();
        next(NativeVideoActivity.class);
    }
}
