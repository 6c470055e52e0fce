/*
 * Drives one search result through the article reader and the picture viewer. A search for "番茄"
 * yields one result, and its tap intent is replayed into the web view screen. That screen must
 * load the article from the test server, show the item's name as its title and store a history row
 * with id "1". Its more menu opens a bottom sheet, found through TagsTest.sheet, whose copy action
 * puts the link on the clipboard. With a WeChat target registered, a share channel sends the link
 * as text. Back on the results, tapping the item's first image opens the picture viewer, which
 * counts "1/2" then "2/2" and finishes when a page is tapped.
 */
package com.garvaza.www.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.ui.PreviewPictureActivity;
import com.garvaza.www.ui.SearchHomeListActivity;
import com.garvaza.www.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: read an article; job 25: the picture viewer, both opened from a listed home item. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends ServerTestBase {

    @Test
    public void readsSharesAndViewsPictures() throws Exception {
        final SearchHomeListActivity search = Robolectric.buildActivity(SearchHomeListActivity.class,
                new Intent()).setup().get();
        ((TextView) search.findViewById(R.id.et_input_search)).setText("番茄");
        // A click on tv_cancel while the box holds text runs the search.
        search.findViewById(R.id.tv_cancel).performClick();
        final RecyclerView results = search.findViewById(R.id.recycleview);
        waitUntil(() -> results.getChildCount() == 1);

        // the article opens in the web view at its link and is kept in the history
        results.getChildAt(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        HomeEntity item = (HomeEntity) open.getSerializableExtra("data");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The expected URL is the test server's base address plus "article/1", so the item's link
        // must point at the test server.
        assertEquals(server.baseUrl() + "article/1", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(item.getC_name(), ((TextView) web.findViewById(R.id.titletext)).getText().toString());
        assertNotNull(App.getDB().getLatelyRecordEntityDao().load("1"));

        // the menu's sheet copies the link, and shares it to WeChat
        shadowOf(web).clickMenuItem(R.id.menu_more);
        // The sheet is a dialog fragment. The test waits until it is attached and its view
        // inflated before clicking inside it.
        waitUntil(() -> TagsTest.sheet(web) != null && TagsTest.sheet(web).getView() != null);
        TagsTest.sheet(web).getView().findViewById(R.id.lin_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(item.getLink(), clipboard.getText().toString());
        // Idling the main looper lets the first sheet's pending main-thread work finish before the
        // menu is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        // Registered before the second sheet opens, so a share aimed at WeChat has an activity to
        // resolve to.
        VideoTest.installWeChat();
        shadowOf(web).clickMenuItem(R.id.menu_more);
        waitUntil(() -> TagsTest.sheet(web) != null && TagsTest.sheet(web).getView() != null);
        final RecyclerView channels = TagsTest.sheet(web).getView().findViewById(R.id.recycler_view);
        // Five share channels are expected, and the third (index 2) is the one tapped.
        waitUntil(() -> channels.getChildCount() == 5);
        channels.getChildAt(2).performClick();
        Intent shared = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(item.getLink()));

        // a tap on the item's picture opens the viewer on it; it pages through the item's pictures
        results.getChildAt(0).findViewById(R.id.image_01).performClick();
        // The viewer's intent is taken from the search screen, because the picture was tapped in
        // that screen's result row.
        Intent preview = shadowOf(search).getNextStartedActivity();
        PreviewPictureActivity viewer = Robolectric.buildActivity(PreviewPictureActivity.class, preview).setup().get();
        TextView index = viewer.findViewById(R.id.tv_index);
        assertEquals("1/2", index.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        assertEquals("2/2", index.getText().toString());
        // The last attached page view is tapped, and that tap must close the viewer.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(viewer.isFinishing());
    }
}
