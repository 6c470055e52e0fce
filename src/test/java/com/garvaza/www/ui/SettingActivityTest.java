/*
 * Exercises SettingActivity against the test server: the version label and its dialog, cache
 * clearing, the market link, the welcome page opened from Settings, and logout with its confirm
 * dialog. click returns the activity a tap started, and dialog finds the version TDialog in the
 * fragment manager. The installed versionCode and server state are set before the activity is
 * built, because the version check runs during setup.
 */
package com.garvaza.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.selvenor.utils.Preference;
import com.timmy.tdialog.TDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Settings: version state, welcome page, clear cache, rate, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTestBase {

    /**
     * Returns null when the tap started nothing; the idle also lets dialogs the tap posted appear.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Reading the next started activity also consumes it, so each click call sees only its own
        // start.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A null result means the version row opened no dialog.
     */
    private static TDialog dialog(SettingActivity setting) {
        for (Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof TDialog) {
                return (TDialog) f;
            }
        }
        return null;
    }

    @Test
    public void rowsAndLogout() throws Exception {
        // A logged-in user and a stored search history give logout both things to clear.
        logIn("13800000001");
        Preference.create(RuntimeEnvironment.getApplication()).setPrefString("search_history", "[\"cat\"]");
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final TextView version = setting.findViewById(R.id.tv_check_version);
        // The label stays empty until the server's version answer arrives.
        waitUntil(() -> version.getText().length() > 0);
        assertEquals("已是最新", version.getText().toString());
        click(setting, R.id.lin_check_version);
        // With the installed and offered versions equal, the row opens nothing.
        assertNull(dialog(setting));

        click(setting, R.id.tv_clear_cache);
        // The alert's message view comes from the selvenor library's layout, hence that library's
        // R.
        assertEquals("清理成功", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(com.selvenor.R.id.text_msg)).getText().toString());
        // The market link names the app by its package id.
        Intent market = click(setting, R.id.lin_evaluate_app);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.garvaza.www", market.getDataString());

        // the welcome page from Settings shows itself alone until tapped
        Intent welcomeIntent = click(setting, R.id.tv_welcome);
        // Built from the intent Settings started, which is the path that does not move on by
        // itself.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        // Five seconds is well past the two the launcher path needs, so a timed move would have
        // happened by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        // A tap on the content view is what finishes it.
        welcome.findViewById(android.R.id.content).performClick();
        assertTrue(welcome.isFinishing());

        // logout after confirming
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_logout).getVisibility());
        click(setting, R.id.btn_logout);
        // The negative button cancels, and the activity stays open.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.selvenor.R.id.negativebutton).performClick();
        assertFalse(setting.isFinishing());
        click(setting, R.id.btn_logout);
        // The positive button confirms. The activity finishes with RESULT_OK after clearing userId
        // and search_history and emptying the user table.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.selvenor.R.id.positivebutton).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        Preference preference = Preference.create(RuntimeEnvironment.getApplication());
        assertEquals("", preference.getPrefString("userId", ""));
        assertEquals("", preference.getPrefString("search_history", ""));
        assertEquals(0, App.getDB().getUserEntityDao().loadAll().size());
        // A fresh SettingActivity with no stored user shows the logout button as INVISIBLE.
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.INVISIBLE, loggedOut.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void newerVersionIsShownAndItsRowOpensTheDialog() throws Exception {
        // installed 9, offered 10: newer as a number
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.garvaza.www").versionCode = 9;
        // The offered version is raised under server.state's monitor before the activity requests
        // it.
        synchronized (server.state) {
            server.state.version.version = "10";
        }
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final TextView version = setting.findViewById(R.id.tv_check_version);
        waitUntil(() -> version.getText().length() > 0);
        // A newer offer shows the new-version text in red.
        assertEquals("发现新版本", version.getText().toString());
        assertEquals(Color.RED, version.getCurrentTextColor());
        click(setting, R.id.lin_check_version);
        // The same row that opened nothing for an equal version now adds the dialog.
        assertNotNull(dialog(setting));
    }
}
