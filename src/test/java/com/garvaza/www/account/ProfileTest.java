/*
 * Tests the profile screens against the test server: binding or skipping an invite code, showing
 * the user and inviter, picking and uploading an avatar, editing the nickname, and binding a phone
 * number with an SMS code and then WeChat. Each test signs in through logIn and drives one screen.
 * Where a screen was started for result, the test starts it by hand and hands its result code and
 * intent back with receiveResult, so both sides are checked. Server state is read under its lock.
 * picture is shared with FeedbackTest.
 */
package com.garvaza.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.ui.BindEmailActivity;
import com.garvaza.www.ui.CurrentUserActivity;
import com.garvaza.www.ui.InputInviteCodeActivity;
import com.garvaza.www.ui.InputUserInfoActivity;
import com.garvaza.www.wxapi.WXEntryActivity;
import com.selvenor.utils.Preference;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import cn.smssdk.SMSSDK;
import server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {

    /** A noisy JPEG of a few hundred KB, as a camera would leave it. */
    static Uri picture(String name) throws Exception {
        // A 900 by 700 bitmap of random opaque colours. The seed 7 makes every run write the same
        // image, and the noise keeps a quality-95 JPEG large, so later uploads can be shown to
        // shrink.
        Bitmap bitmap = Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < 700; y++) {
            for (int x = 0; x < 900; x++) {
                // 0xff000000 sets full alpha; nextInt(0xffffff) supplies the RGB bits.
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        // Written to the app's files directory. The returned file Uri's getPath is that file's
        // path, which callers measure.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteCodeBindsInviterAndSkipReturns() throws Exception {
        final UserEntity me = logIn("13800000001");
        final InputInviteCodeActivity activity = start(InputInviteCodeActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_input_code)).setText("NOSUCH");
        activity.findViewById(R.id.btn_bind).performClick();
        waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_input_code)).setText("DALI66");
        activity.findViewById(R.id.btn_bind).performClick();
        waitUntil(activity::isFinishing);
        String inviter;
        synchronized (server.state) {
            // The inviter is looked up by its code; both the server and the local database must
            // record its uid as this user's pid.
            inviter = server.state.userByRandcode("DALI66").uid;
            assertEquals(inviter, server.state.user(me.getUid()).pid);
        }
        assertEquals(inviter, App.getDB().getUserEntityDao().load(me.getUid()).getPid());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        InputInviteCodeActivity skipped = start(InputInviteCodeActivity.class, new Intent());
        // Skipping through the menu also finishes with RESULT_OK, so a caller cannot tell a skip
        // from a bind by the result code.
        shadowOf(skipped).clickMenuItem(R.id.menu_skip);
        assertTrue(skipped.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(skipped).getResultCode());
    }

    @Test
    public void profileShowsUserAndInviter() throws Exception {
        UserEntity me = logIn("13800000002");
        final CurrentUserActivity activity = start(CurrentUserActivity.class, new Intent());
        assertEquals(me.getNickname(), text(activity, R.id.tv_nickname));
        // logIn matched the account against the server user's email field, so the email row shows
        // this number.
        assertEquals("13800000002", text(activity, R.id.tv_email));
        assertEquals("待绑定", text(activity, R.id.tv_weixin));
        String inviter;
        synchronized (server.state) {
            inviter = server.state.user(me.getPid()).nickname;
        }
        // The inviter's nickname comes from a request, so it is polled; pid comes from logIn's
        // copy of the server user.
        waitUntil(() -> inviter.equals(text(activity, R.id.tv_invite_name)));
    }

    @Test
    public void avatarFromGalleryIsCompressedAndUploaded() throws Exception {
        UserEntity me = logIn("13800000001");
        // Camera and storage permissions are granted up front, so the screen does not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final CurrentUserActivity activity = start(CurrentUserActivity.class, new Intent());
        activity.findViewById(R.id.lin_user_head).performClick();
        // The choice sheet is a fragment tagged TDialog; its album entry must fire ACTION_PICK for
        // result.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TDialog") != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("TDialog");
        sheet.getView().findViewById(R.id.tv_open_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = picture("gallery.jpg");
        // The original file size, kept to check that the upload is smaller.
        long original = new File(picked.getPath()).length();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The success toast is polled, since it follows the upload and profile update.
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ServerState.StoredFile stored;
        synchronized (server.state) {
            // The server's headurl is a relative key into files; Preference must hold base URL
            // plus that key, the same form logIn builds.
            String head = server.state.user(me.getUid()).headurl;
            stored = server.state.files.get(head);
            assertEquals(server.baseUrl() + head, Preference.create(activity).getPrefString("user_head_url", ""));
        }
        assertTrue(stored.data.length > 0 && stored.data.length < original);
    }

    @Test
    public void editNicknameStoresAndShows() throws Exception {
        UserEntity me = logIn("13800000001");
        final CurrentUserActivity profile = start(CurrentUserActivity.class, new Intent());
        profile.findViewById(R.id.lin_user_nick).performClick();
        ShadowActivity.IntentForResult next = shadowOf(profile).getNextStartedActivityForResult();
        // The edit screen is started by hand with the captured intent, which is how it receives
        // the current nickname.
        final InputUserInfoActivity edit = start(InputUserInfoActivity.class, next.intent);
        assertEquals(me.getNickname(), text(edit, R.id.et_input));
        ((EditText) edit.findViewById(R.id.et_input)).setText("新昵称");
        edit.findViewById(R.id.btn_submit).performClick();
        waitUntil(edit::isFinishing);
        synchronized (server.state) {
            assertEquals("新昵称", server.state.user(me.getUid()).nickname);
        }
        assertEquals("新昵称", Preference.create(edit).getPrefString("user_nick_name", ""));
        assertEquals("新昵称", App.getDB().getUserEntityDao().load(me.getUid()).getNickname());
        // Passing the edit screen's result back must make the profile show the new nickname.
        shadowOf(profile).receiveResult(next.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("新昵称", text(profile, R.id.tv_nickname));
    }

    @Test
    public void bindEmailAndWeChatShowOnProfile() throws Exception {
        UserEntity me = logIn("13800000001");
        final CurrentUserActivity profile = start(CurrentUserActivity.class, new Intent());
        profile.findViewById(R.id.lin_bind_email).performClick();
        ShadowActivity.IntentForResult next = shadowOf(profile).getNextStartedActivityForResult();
        final BindEmailActivity bind = start(BindEmailActivity.class, next.intent);
        ((EditText) bind.findViewById(R.id.et_username)).setText("13900000007");
        // Requesting a code goes through SMSSDK; lastCode is null until a code has been sent to
        // that number, so it is polled.
        bind.findViewById(R.id.tv_verify_code).performClick();
        waitUntil(() -> SMSSDK.lastCode("13900000007") != null);
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(SMSSDK.lastCode("13900000007"));
        // The submit button becomes enabled only after the code is entered, so it is polled.
        waitUntil(() -> bind.findViewById(R.id.btn_register).isEnabled());
        ((EditText) bind.findViewById(R.id.et_password)).setText("secret2");
        bind.findViewById(R.id.btn_register).performClick();
        waitUntil(bind::isFinishing);
        // Handing the bind result back must make the profile show the new number.
        shadowOf(profile).receiveResult(next.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13900000007", text(profile, R.id.tv_email));

        // WeChat binding reuses the sign-in path: a SendAuth.Resp carrying a code, with errCode
        // left at its default.
        profile.findViewById(R.id.lin_bind_weixin).performClick();
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-2";
        entry.onResp(resp);
        // The server must now hold the new number as email, the password as passwd, and a unionid
        // starting with "u".
        waitUntil(() -> "已绑定".equals(text(profile, R.id.tv_weixin)));
        synchronized (server.state) {
            ServerState.User user = server.state.user(me.getUid());
            assertEquals("13900000007", user.email);
            assertEquals("secret2", user.passwd);
            assertTrue(user.unionid.startsWith("u"));
        }
    }
}
