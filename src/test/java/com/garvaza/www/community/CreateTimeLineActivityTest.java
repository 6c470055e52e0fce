/*
 * Exercises the post-composing screen. open grants storage permission and builds the activity.
 * image writes random-pixel files in the app's external files directory, and pick answers the
 * screen's pending GET_CONTENT request with those files as ClipData, the way a picker returns a
 * multi-selection. Each test then submits and inspects the last post in server.state, including
 * its description and uploaded bytes, to see how pictures were compressed and what text a
 * picture-only post receives. The main looper is idled between clicks so the screen's click
 * debounce lets the next click through.
 */
package com.garvaza.www.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.ui.CreateTimeLineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import server.ServerState;

/** Job 19: a post with text and pictures picked through the system's picker, compressed and sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateTimeLineActivityTest extends CommunityTestBase {

    private CreateTimeLineActivity open() {
        // Granted before the activity is built so the screen sees the permission from its first
        // lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(CreateTimeLineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTimeLineActivity.class)).setup().get();
    }

    /** Picks the files as the system's picker hands them back. */
    private static void pick(CreateTimeLineActivity activity, File... files) {
        // Consumes the intent the add-image click started; asserting its action makes a missing or
        // different request fail here rather than later.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The first file creates the ClipData and the rest are added as items, so at least one
        // file is required; with one file the loop adds nothing.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers RESULT_OK for that exact request, routing the data to the activity's result
        // callback as a real picker would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** A real picture file: random pixels, so a large one is over the compressor's 100 KB. */
    private static File image(String name, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same pixels each run, so file sizes, and with them the
        // compressor's choices, repeat.
        Random random = new Random(1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // The format name is the text after the last dot, so big.png is written as PNG and
        // small.gif as GIF; ImageIO.write returns false rather than throwing when no writer exists
        // for a format.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), out);
        }
        return file;
    }

    @Test
    public void postsTextWithCompressedPictures() throws Exception {
        logIn("13800000001");
        CreateTimeLineActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_edit_topic_content)).setText("去爬山");
        // Three characters typed leave 197 in the hint, so the screen counts down from 200.
        assertEquals("还可以输入197字", ((TextView) activity.findViewById(R.id.tv_input_hint)).getText().toString());
        activity.findViewById(R.id.btn_add_image).performClick();
        File big = image("big.png", 1600, 1200);
        File gif = image("small.gif", 40, 40);
        pick(activity, big, gif);
        // Both picked files show in the grid before anything is uploaded.
        assertEquals(2, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle(); // the click debounce of the add button passes
        activity.findViewById(R.id.tv_submit).performClick();
        waitUntil(activity::isFinishing);
        synchronized (server.state) {
            // The newest post is the last element of server.state.posts.
            ServerState.Post post = server.state.posts.get(server.state.posts.size() - 1);
            assertEquals("101", post.uid);
            assertEquals("去爬山", post.c_desc);
            assertEquals(2, post.c_pics.size());
            // the big picture went through the compressor as a smaller JPEG, the GIF as it was
            assertTrue(post.c_pics.get(0).endsWith(".jpg"));
            // Compares uploaded bytes with the source files on disk: the big PNG's upload is
            // smaller, and the GIF's is exactly the original length.
            assertTrue(server.state.files.get(post.c_pics.get(0)).data.length < big.length());
            assertEquals(gif.length(), server.state.files.get(post.c_pics.get(1)).data.length);
        }
    }

    /** No text and no picture is refused; at most 9 pictures, one removed after asking; pictures without text get the default text. */
    @Test
    public void refusesEmptyLimitsPicturesAndDefaultsText() throws Exception {
        logIn("13800000001");
        CreateTimeLineActivity activity = open();
        // With neither text nor pictures, submit shows the invalid-text toast and leaves the
        // screen open.
        activity.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "请输入有效文字".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());

        // Lets the click debounce pass before the add click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_add_image).performClick();
        // Nine 20×20 JPEGs fill the limit in a single pick.
        File[] nine = new File[9];
        for (int i = 0; i < 9; i++) {
            nine[i] = image("p" + i + ".jpg", 20, 20);
        }
        pick(activity, nine);
        shadowOf(Looper.getMainLooper()).idle();
        // A tenth add is refused with the limit toast, and the null next-started intent confirms
        // no picker was requested.
        activity.findViewById(R.id.btn_add_image).performClick();
        assertEquals("最多支持9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // removing one asks first ("删除" is the dialog's second button)
        GridView grid = activity.findViewById(R.id.gridview);
        // Builds the first grid cell through the adapter and taps its remove button, which opens a
        // confirmation dialog instead of removing at once.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ib_remove).performClick();
        shown(com.selvenor.R.id.negativebutton).performClick();
        // Nine pictures minus the removed one leaves eight.
        assertEquals(8, grid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_submit).performClick();
        waitUntil(activity::isFinishing);
        synchronized (server.state) {
            ServerState.Post post = server.state.posts.get(server.state.posts.size() - 1);
            // No text was typed, so the stored description is the picture-only default, and all
            // eight remaining pictures were uploaded.
            assertEquals("只发图不说话", post.c_desc);
            assertEquals(8, post.c_pics.size());
        }
    }
}
