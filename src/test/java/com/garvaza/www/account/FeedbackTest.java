/*
 * Tests the feedback screen against the test server. Pictures are chosen through a gallery pick
 * answered by Robolectric's content resolver. The first test submits the form and checks what the
 * server stored, the thank-you dialog and that the screen finishes. The second checks that an
 * empty description or a blank contact is refused and nothing reaches the server.
 */
package com.garvaza.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.ui.IdeaBackActivity;
import com.selvenor.dialog.AutoAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AccountTestBase {

    /** Picks a picture as a gallery app hands it back: a content Uri whose _data column names the file. */
    private static long pick(IdeaBackActivity activity, int slot, String name) throws Exception {
        // Clicking a picture slot must launch ACTION_PICK for result; receiveResult later answers
        // that same captured intent.
        activity.findViewById(slot).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Reuses ProfileTest.picture to write a noisy JPEG, so the returned length is large enough
        // to show the upload shrank it.
        final File file = new File(ProfileTest.picture(name).getPath());
        Uri uri = Uri.parse("content://gallery/images/" + name);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The supplier opens a new stream on every call, so the screen can read the file more than
        // once. The IOException is wrapped because the supplier cannot throw checked exceptions.
        resolver.registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // The cursor reports a first row and answers any column with the file path, so a lookup of
        // the _data column turns the content Uri back into the file.
        resolver.setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The latest dialog after the result is taken as the progress dialog; waiting until it
        // hides means the slot holds its picture before the next pick.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        return file.length();
    }

    @Test
    public void feedbackWithPicturesReachesServer() throws Exception {
        final IdeaBackActivity activity = start(IdeaBackActivity.class, new Intent());
        activity.findViewById(R.id.cb_exception).performClick();
        ((EditText) activity.findViewById(R.id.et_content)).setText("列表刷新后闪退");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("test@example.com");
        // Only slot 1's original size is kept; slot 2 stays empty, so exactly two files should
        // reach the server.
        long original = pick(activity, R.id.image1, "a.jpg");
        pick(activity, R.id.image3, "b.jpg");
        activity.findViewById(R.id.btn_submit).performClick();
        // Polling until the latest dialog is an AutoAlertDialog is how the test knows the
        // submission has come back.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AutoAlertDialog);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("感谢您的反馈", ((TextView) thanks.findViewById(com.selvenor.R.id.text_msg)).getText().toString());
        synchronized (server.state) {
            ServerState.Feedback feedback = server.state.feedback.get(0);
            // The cb_exception checkbox clicked above is expected to send suggest_type "1".
            assertEquals("1", feedback.suggest_type);
            assertEquals("列表刷新后闪退", feedback.describe);
            assertEquals("test@example.com", feedback.contact_info);
            assertEquals(2, feedback.files.size());
            // The first stored upload must be smaller than the picked JPEG, so the screen
            // compresses before sending.
            assertTrue(server.state.files.get(feedback.files.get(0)).data.length < original);
        }
        thanks.findViewById(com.selvenor.R.id.positivebutton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTextOrContactRefused() throws Exception {
        IdeaBackActivity activity = start(IdeaBackActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13800000001");
        // The contact is filled but the description is empty, so the description check is hit
        // first.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入文字描述", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("建议");
        ((EditText) activity.findViewById(R.id.et_contact)).setText(" ");
        // A single space as contact fails the format check, so whitespace alone is not accepted.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("邮箱手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The short sleep gives any request that was sent time to land before asserting the server
        // got no feedback.
        Thread.sleep(300);
        synchronized (server.state) {
            assertTrue(server.state.feedback.isEmpty());
        }
    }
}
