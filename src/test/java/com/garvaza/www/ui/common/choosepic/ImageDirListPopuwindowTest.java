/*
 * Checks that ImageDirListPopuwindow dims the host window to alpha 0.5 while it is shown and
 * restores 1 when dismissed. It runs two rounds so that a second show must dim again.
 */
package com.garvaza.www.ui.common.choosepic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageDirListPopuwindowTest {

    @Test
    public void dimsWhileShownEachTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty folder list is enough, because only the window's alpha is checked.
        ImageDirListPopuwindow popup = new ImageDirListPopuwindow(activity, new ArrayList<ImageFloder>());
        // Before any show, alpha must be exactly 1, since the delta is zero.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        for (int i = 0; i < 2; i++) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
            popup.dismiss();
            assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        }
    }
}
