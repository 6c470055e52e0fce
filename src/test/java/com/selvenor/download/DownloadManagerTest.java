/*
 * Runs one three-address download against the test server and checks the callback contract.
 * Progress is reported once per address, the 404 included. Success lists only the files that were
 * written, and the failed address leaves nothing in the folder.
 */
package com.selvenor.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvaza.www.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest extends ServerTestBase {

    @Test
    public void savesAnsweredFilesReportsProgressAndKeepsNoErrorBody() throws Exception {
        // The target folder lives under the app's cache directory and is created before the
        // download starts.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        dir.mkdirs();
        final List<Integer> progress = new ArrayList<>();
        final List<File> saved = new ArrayList<>();
        final boolean[] done = {false};
        String base = server.baseUrl();
        // a picture, a missing picture (404) and an address whose last segment has no dot
        DownloadManager.getInstance().downLoad(new String[]{base + "seed/media/pic_01.png",
                base + "seed/media/none.png", base + "Currency/recommend_word"}, dir.getPath(), new DownloadCallback() {
            @Override
            public void onProgress(int currentCount) {
                progress.add(currentCount);
            }

            @Override
            public void onSuccess(ArrayList<File> urls) {
                saved.addAll(urls);
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // onError is empty, so a failure would show only as this wait timing out.
        waitUntil(() -> done[0]);
        // Three addresses give counts 1, 2 and 3, so the missing picture still advances the count.
        assertEquals(Arrays.asList(1, 2, 3), progress);
        assertEquals(2, saved.size());
        assertTrue(saved.get(0).getName().endsWith(".png") && saved.get(0).length() > 0);
        // Only the length is checked for the dotless address, not the name it was saved under.
        assertTrue(saved.get(1).length() > 0);
        // Two files on disk match the two in the success list, so the 404 answer was not written.
        assertEquals(2, dir.list().length);
    }
}
