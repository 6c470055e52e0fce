/*
 * Tests sign-in against the test server. A password login stores the user in the database and
 * Preference, sets the push alias, and opens the invite-code screen for result. A WeChat login
 * goes through WXEntryActivity and creates the user on the server. The refusals cover empty fields
 * and a wrong password, and a user who already has an inviter finishes the login screen directly.
 */
package com.garvaza.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.ui.InputInviteCodeActivity;
import com.garvaza.www.ui.LoginActivity;
import com.garvaza.www.ui.RegisterActivity;
import com.garvaza.www.ui.UserAgreementActivity;
import com.garvaza.www.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.selvenor.utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * Starts a login screen, fills both fields and taps login; callers wait for the outcome,
     * because the request is answered on a background thread.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void passwordLoginStoresUserAndAsksForInviteCode() throws Exception {
        final LoginActivity activity = login("13800000001", "123456");
        // peek leaves the intent queued so getNextStartedActivityForResult can take it with its
        // request data next.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InputInviteCodeActivity.class.getName(), next.getComponent().getClassName());
        // get(0) relies on the table holding only the user just signed in.
        UserEntity stored = App.getDB().getUserEntityDao().loadAll().get(0);
        assertEquals("13800000001", stored.getEmail());
        Preference preference = Preference.create(activity);
        assertEquals(stored.getUid(), preference.getPrefString("userId", ""));
        assertEquals(stored.getNickname(), preference.getPrefString("user_nick_name", ""));
        // The push alias is set asynchronously, so it is polled.
        waitUntil(() -> stored.getUid().equals(JPushInterface.getAlias()));
        // Answering the invite-code screen with RESULT_OK must make the login screen set RESULT_OK
        // too.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void weChatLoginSignsInThroughServer() throws Exception {
        final LoginActivity activity = start(LoginActivity.class, new Intent());
        // Tapping the WeChat entry first, then delivering a SendAuth.Resp with errCode 0 through
        // WXEntryActivity, is the order a sign-in follows; apiBase points that screen at the test
        // server.
        activity.findViewById(R.id.iv_wechat_menu).performClick();
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        entry.onResp(resp);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        UserEntity stored = App.getDB().getUserEntityDao().loadAll().get(0);
        synchronized (server.state) {
            assertEquals(stored.getNickname(), server.state.user(stored.getUid()).nickname);
            // The server makes a user for the code with a unionid starting with "u", and the
            // stored user carries the server's nickname.
            assertEquals(true, server.state.user(stored.getUid()).unionid.startsWith("u"));
        }
        assertEquals(true, stored.getNickname().startsWith("微信用户"));
        assertEquals(stored.getUid(), Preference.create(activity).getPrefString("userId", ""));

        // the answer to a share (not to a sign-in) only closes the screen
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        // A SendMessageToWX response goes through the same onResp. Nothing is asserted, so this
        // only checks that it does not throw.
        start(WXEntryActivity.class, new Intent()).onResp(shared);
    }

    @Test
    public void refusalsWrongPasswordAndInvitedUser() throws Exception {
        LoginActivity empty = login("", "123456");
        // An empty user name is refused by a toast before any request.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(UserAgreementActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        // The register entry is reached through the options menu.
        shadowOf(empty).clickMenuItem(R.id.to_register);
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        final LoginActivity wrong = login("13800000001", "654321");
        // The wrong-password toast comes from the server's answer, so it is polled; nothing is
        // stored and no screen opens.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(App.getDB().getUserEntityDao().loadAll().isEmpty());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // This account already has an inviter, so no invite-code screen starts and the login
        // screen finishes with RESULT_OK.
        final LoginActivity invited = login("13800000002", "123456");
        waitUntil(invited::isFinishing);
        assertNull(shadowOf(invited).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(invited).getResultCode());
    }
}
