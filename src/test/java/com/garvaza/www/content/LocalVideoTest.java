package com.garvaza.www.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvaza.www.R;
import com.garvaza.www.ui.NativeVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garvaza.www.ServerTestBase.waitUntil;

/** Job 26: the media store's videos in a grid; a tap hands one to a player. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {

    /** The media store as a device has it: videos, and thumbnails found by video id. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each row holds an id, a file path and a duration in milliseconds. Query copies read the
         * columns by position in this order, so addRow calls must follow it.
         */
        final MatrixCursor videos = new MatrixCursor(new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any URI other than the thumbnails one is answered with the video list, whatever the
            // projection, selection or sort order.
            if (!uri.equals(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI)) {
                // Copying row by row into a new cursor lets the caller move or close its result
                // without touching the shared one. The initializer leaves the shared cursor after
                // its last row.
                return new MatrixCursor(videos.getColumnNames()) {{
                    for (videos.moveToFirst(); !videos.isAfterLast(); videos.moveToNext()) {
                        addRow(new Object[]{videos.getInt(0), videos.getString(1), videos.getInt(2)});
                    }
                }};
            }
            // Thumbnail rows follow the caller's projection, so the two values below must line up
            // with the columns it asks for. Only video id 1 gets a thumbnail row, and any other id
            // gets an empty cursor.
            MatrixCursor thumbs = new MatrixCursor(projection);
            if (selection.equals(MediaStore.Video.Thumbnails.VIDEO_ID + "=1")) {
                thumbs.addRow(new Object[]{"/sdcard/DCIM/.thumbnails/1.jpg", 1});
            }
            return thumbs;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsMediaStoreVideosAndOpensOne() throws Exception {
        // Registering under the media store's authority sends the activity's MediaStore queries to
        // this provider instance, whose videos cursor the test then fills.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        store.videos.addRow(new Object[]{1, "/sdcard/DCIM/beach.mp4", 30000});
        final NativeVideoActivity activity = Robolectric.buildActivity(NativeVideoActivity.class,
                new Intent()).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycleview);
        // With one video loaded, the empty view must be hidden.
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.lin_empty).getVisibility());

        // a video recorded meanwhile shows after a pull to refresh
        store.videos.addRow(new Object[]{2, "/sdcard/DCIM/party.mp4", 5000});
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> grid.getChildCount() == 2);

        // The child at index 1 is expected to be party.mp4, the row added second.
        grid.getChildAt(1).findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getData().toString().endsWith("party.mp4"));
    }
}
