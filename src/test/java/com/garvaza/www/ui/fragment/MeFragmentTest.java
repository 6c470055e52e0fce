/*
 * Tests MeFragment within MainActivity in three steps. Logged out, the rows that need a user lead
 * to LoginActivity. After a login result, the header shows the stored user. Logout through
 * SettingActivity and its result brings back the logged-out header. click taps a view in the
 * fragment and returns the activity that tap started.
 */
package com.garvaza.www.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.ui.CurrentUserActivity;
import com.garvaza.www.ui.IdeaBackActivity;
import com.garvaza.www.ui.LoginActivity;
import com.garvaza.www.ui.MainActivity;
import com.garvaza.www.ui.MainShellTest;
import com.garvaza.www.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab logged out and logged in, and back from Settings after logout. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends ServerTestBase {
    private MainActivity main;
    private MeFragment me;

    /**
     * Consumes the next started activity, so a tap that starts nothing yields null.
     */
    private Intent click(int id) {
        me.view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame
        return shadowOf(main).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) me.view.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutAsksToLogInLoggedInShowsStoredUser() throws Exception {
        main = MainShellTest.startMain();
        main.findViewById(R.id.tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        me = (MeFragment) MainShellTest.shown(main);
        assertEquals("您尚未登录", text(R.id.tv_user_nick));
        // Each of these rows needs a user and goes to login while logged out.
        for (int row : new int[]{R.id.lin_invite, R.id.tv_share_app, R.id.lin_mine_dz, R.id.lin_mine_history,
                R.id.lin_mine_message, R.id.lin_mine_like, R.id.rl_userinfo}) {
            assertEquals(LoginActivity.class.getName(), click(row).getComponent().getClassName());
        }
        // Feedback opens without login.
        assertEquals(IdeaBackActivity.class.getName(), click(R.id.lin_idea_back).getComponent().getClassName());
        // The collect row starts nothing and only shows a toast.
        click(R.id.lin_mine_collect);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        // the login screen answers RESULT_OK: the header shows the stored nickname and avatar
        Intent login = new Intent(main, LoginActivity.class);
        // Login is stored before the result is delivered, because the fragment reads the stored
        // user when it receives RESULT_OK. The intent names LoginActivity like the request the
        // rows made.
        logIn("13800000001");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        // The nickname comes from the user stored by logIn.
        assertEquals("阿青", text(R.id.tv_user_nick));
        final ImageView head = me.view.findViewById(R.id.iv_user_head);
        // The avatar loads asynchronously and counts as done once the drawable no longer comes
        // from default_head.
        waitUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.default_head);
        // Logged in, the header opens the current user's screen instead of login.
        assertEquals(CurrentUserActivity.class.getName(), click(R.id.rl_userinfo).getComponent().getClassName());

        // Settings: logout, then the tab shows the logged-out header
        Intent settings = click(R.id.tv_setting);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // Settings is a separate activity here, so its logout runs against the same stored user.
        setting.findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.selvenor.R.id.positivebutton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // Delivering Settings' RESULT_OK to the main activity is what redraws the tab as logged
        // out.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("您尚未登录", text(R.id.tv_user_nick));
    }
}
