/*
 * Checks the viewing history screen from end to end. An article and a video are each opened from a
 * search result, which must leave two history rows, listed with the later-opened video first.
 * Tapping the video row must start the video player again with the same item (id "12") in its
 * "data" extra. The clear menu item must then empty the database table and the adapter, and show
 * the empty view, once its confirmation dialog is accepted.
 */
package com.garvaza.www.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.ui.LatelyRecordActivity;
import com.garvaza.www.ui.VideoActivity;
import com.garvaza.www.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 27: the viewing history lists what was read or watched, reopens it, and clears. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends ServerTestBase {

    @Test
    public void listsReopensAndClears() throws Exception {
        logIn("13800000001");
        // Setting up each screen with the intent a search result sends is what adds the item to
        // the history. The article goes first, so it is expected second in the list.
        Robolectric.buildActivity(WebViewActivity.class, VideoTest.openFound("番茄")).setup();
        Robolectric.buildActivity(VideoActivity.class, VideoTest.openFound("新款")).setup();

        final LatelyRecordActivity activity = Robolectric.buildActivity(LatelyRecordActivity.class,
                new Intent()).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycleview);
        // The list fills after setup rather than during it, so the test waits for both rows before
        // reading titles.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("新款平板上手体验", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("十分钟做好一碗番茄鸡蛋面", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("12", ((HomeEntity) reopen.getSerializableExtra("data")).getC_id());

        shadowOf(activity).clickMenuItem(R.id.menu_clear);
        // The confirm button's id comes from the com.selvenor resources, not the app's R.
        ShadowDialog.getLatestDialog().findViewById(com.selvenor.R.id.positivebutton).performClick();
        assertEquals(0, App.getDB().getLatelyRecordEntityDao().count());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_empty).getVisibility());
    }
}
