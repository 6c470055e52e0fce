/*
 * Drives the registration screen under Robolectric against the test server inherited from
 * AccountTestBase. sendCode types a phone number, taps the code button and waits for the sent
 * toast, and each test goes on with the returned activity. One test types the code SMSSDK.lastCode
 * reports for that number, sets a password, and checks that the invite-code screen starts and that
 * the local user row's uid matches the server account. The other types a code that differs from
 * the reported one, checks that register stays disabled, and then follows the agreement link.
 */
package com.garvaza.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.ui.InputInviteCodeActivity;
import com.garvaza.www.ui.RegisterActivity;
import com.garvaza.www.ui.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    /**
     * Shared first step of both tests; waiting for the sent toast means the code request has
     * finished before a test asks SMSSDK.lastCode for the same number.
     */
    private RegisterActivity sendCode(String phone) throws Exception {
        final RegisterActivity activity = start(RegisterActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        activity.findViewById(R.id.tv_verify_code).performClick();
        waitUntil(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        final RegisterActivity activity = sendCode("13900000009");
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(SMSSDK.lastCode("13900000009"));
        // The register button enables only once the entered code is accepted, so the password is
        // typed and the click made only after that.
        waitUntil(() -> activity.findViewById(R.id.btn_register).isEnabled());
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
        activity.findViewById(R.id.btn_register).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still consume it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InputInviteCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reads the first row of the local user table; the assertion below ties it to the new
        // account by uid.
        UserEntity stored = App.getDB().getUserEntityDao().loadAll().get(0);
        synchronized (server.state) {
            assertEquals("secret1", server.state.userByAccount("13900000009").passwd);
            assertEquals(server.state.userByAccount("13900000009").uid, stored.getUid());
        }
    }

    @Test
    public void wrongCodeKeepsRegisterDisabledAndAgreementOpens() throws Exception {
        final RegisterActivity activity = sendCode("13900000008");
        // Picks a code sure to differ from the reported one: if that is 1234 the test types 4321,
        // otherwise 1234.
        String wrong = "1234".equals(SMSSDK.lastCode("13900000008")) ? "4321" : "1234";
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(wrong);
        // Waiting for the wrong-code toast first means the button check sees the state after
        // verification finished.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.btn_register).isEnabled());
        activity.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // Starts the agreement screen with the exact intent the link produced, so any extras it
        // carries reach the screen.
        UserAgreementActivity shown = start(UserAgreementActivity.class, agreement);
        assertTrue(textOf(shown.findViewById(android.R.id.content)).contains(shown.getString(R.string.user_agreement)));
    }

    /**
     * Depth-first text of every TextView under view, with a newline after each child's text; a
     * view that is neither TextView nor ViewGroup adds nothing. A layout holding TextViews "a" and
     * "b" gives "a\nb\n".
     */
    static String textOf(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(textOf(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return sb.toString();
    }
}
