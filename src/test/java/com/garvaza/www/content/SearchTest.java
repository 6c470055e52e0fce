/*
 * Covers the search screen: its stored keyword history, paged results, highlighted matches, the
 * no-match state, typed addresses and clearing the history. The history is seeded as a JSON array
 * string under the "search_history" preference before the activity starts, and later checks read
 * that same preference back. Searches run by clicking tv_cancel with text in the box. Results come
 * in pages of 10 as the refresh layout loads more, until it reports no more data. Each step builds
 * on the state left by the one before.
 */
package com.garvaza.www.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.ui.SearchHomeListActivity;
import com.garvaza.www.ui.WebViewBrowserActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvenor.utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: search with its history; job 24: a typed address opens the browser screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTestBase {

    @Test
    public void searchesKeepsHistoryAndOpensAddresses() throws Exception {
        // The eleven added items are named 猫咪日记0 to 猫咪日记10, so they match "猫咪". The expected total
        // of 12 means one more match comes from the seed data.
        TagsTest.addFeed(server.state, 11, "萌宠", "3");
        Preference.create(org.robolectric.RuntimeEnvironment.getApplication()).setPrefString("search_history", "[\"猫咪\"]");
        final SearchHomeListActivity activity = Robolectric.buildActivity(SearchHomeListActivity.class,
                new Intent()).setup().get();
        final RecyclerView history = activity.findViewById(R.id.recycleview_history);
        final RecyclerView results = activity.findViewById(R.id.recycleview);
        TextView input = activity.findViewById(R.id.et_input_search);
        waitUntil(() -> history.getChildCount() == 1);

        // a history entry searches again, page by page until all 12 are there
        history.getChildAt(0).performClick();
        // The first page stops at 10 of the 12 matches.
        waitUntil(() -> results.getAdapter().getItemCount() == 10);
        assertEquals("猫咪", input.getText().toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        refresh.autoLoadMore();
        waitUntil(() -> results.getAdapter().getItemCount() == 12);
        // After the last 2 arrive, the refresh layout must report that no data is left.
        assertTrue(refresh.isNoMoreData());

        // a new keyword goes first in the history and lists its matches, highlighted
        input.setText("新款");
        activity.findViewById(R.id.tv_cancel).performClick();
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        // The new keyword goes in front of the older one in the stored JSON array.
        assertEquals("[\"新款\",\"猫咪\"]", Preference.create(activity).getPrefString("search_history", ""));
        CharSequence title = ((TextView) results.getChildAt(0).findViewById(R.id.tv_title)).getText();
        assertEquals("新款平板上手体验", title.toString());
        // The span is searched over characters 0 to 2, where "新款", the keyword, sits at the start
        // of the title.
        ForegroundColorSpan span = ((Spanned) title).getSpans(0, 2, ForegroundColorSpan.class)[0];
        assertEquals(0, ((Spanned) title).getSpanStart(span));
        assertEquals(2, ((Spanned) title).getSpanEnd(span));

        // after 5 results ran out, a new keyword with more pages loads its page 2 on a pull-up
        input.setText("一");
        activity.findViewById(R.id.tv_cancel).performClick();
        waitUntil(() -> results.getAdapter().getItemCount() == 5 && refresh.isNoMoreData());
        input.setText("猫咪");
        activity.findViewById(R.id.tv_cancel).performClick();
        waitUntil(() -> results.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitUntil(() -> results.getAdapter().getItemCount() == 12);

        // no match toasts; the empty view shows
        input.setText("没有这个");
        activity.findViewById(R.id.tv_cancel).performClick();
        // Waiting for the app's no-data toast confirms that the empty search has returned before
        // the empty view is checked.
        waitUntil(() -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_empty).getVisibility());

        // a typed address opens the browser screen, which loads it
        input.setText("www.example.com");
        activity.findViewById(R.id.tv_cancel).performClick();
        // An address runs no search. The screen starts the browser activity instead.
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewBrowserActivity.class.getName(), browse.getComponent().getClassName());
        WebViewBrowserActivity browser = Robolectric.buildActivity(WebViewBrowserActivity.class, browse).setup().get();
        assertEquals("http://www.example.com",
                shadowOf((android.webkit.WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());

        // clear asks first, then empties the history
        activity.findViewById(R.id.tv_clear_history).performClick();
        // Clearing takes effect only after the dialog's positive button, whose id is in the
        // com.selvenor resources.
        ShadowDialog.getLatestDialog().findViewById(com.selvenor.R.id.positivebutton).performClick();
        // Clearing stores an empty JSON array rather than removing the preference.
        assertEquals("[]", Preference.create(activity).getPrefString("search_history", ""));
        assertEquals(0, history.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is static: let it re-enable
    }
}
