/*
 * Drives MainActivity through Robolectric against the test server that ServerTestBase provides:
 * the launch path through WelcomeActivity, tab switching, the runtime permission request, the
 * version check and push broadcasts. The public static helpers startMain and shown are also used
 * by the fragment tests. startMain builds MainActivity and returns only after the home list has
 * items. shown picks the fragment of the current tab. Tests that change the installed versionCode
 * or server state do so before calling startMain, because the version check and the first loads
 * run while the activity is set up.
 */
package com.garvaza.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.ServerTestBase;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.ui.fragment.ConcernFragment;
import com.garvaza.www.ui.fragment.HomeFragment;
import com.garvaza.www.ui.fragment.MeFragment;
import com.garvaza.www.ui.fragment.TimeLineFragment;
import com.garvaza.www.view.CreateTimeLineDialog;
import com.garvaza.www.view.LoadingHeader;
import com.garvaza.www.widget.BottomTabButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selvenor.utils.Preference;
import com.timmy.tdialog.TDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** The start, the tabs, permissions, the version check and push, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends ServerTestBase {
    /**
     * The Robolectric application, used here for the package manager, broadcasts, preferences and
     * permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets up MainActivity, then waits until the home RecyclerView's adapter reports at least one
     * item. Callers therefore work on a loaded feed rather than on the empty list that exists
     * before the first server answer.
     */
    public static MainActivity startMain() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recycleview)).getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * Returns the first MBaseFragment that is both not hidden and has a user-visible hint. Other
     * fragments can stay in the manager's list while their tab is not shown. Returns null when
     * nothing matches, so a caller that casts the result fails on an unexpected tab.
     */
    public static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MBaseFragment && !f.isHidden() && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void launcherShowsWelcomeThenHomeTab() throws Exception {
        // The application Robolectric built must be the one App exposes, and App's database must
        // already be open before any activity starts.
        assertSame(app, App.getInstance());
        assertTrue(((android.database.sqlite.SQLiteDatabase) App.getDB().getDatabase().getRawDatabase()).isOpen());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Nothing is started at once; the welcome screen moves on only after two seconds of
        // main-looper time have passed.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent that the welcome screen produced, so the main screen is reached
        // the same way a real launch reaches it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recycleview)).getAdapter().getItemCount() > 0);
        // By default the home fragment is shown and tab1 is the selected button.
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.tab1).isSelected());
        // App's static block gave every refresh layout its header and footer
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshlayout);
        // The header is expected as the layout's first child and the footer as its last.
        assertTrue(refresh.getChildAt(0) instanceof LoadingHeader);
        assertTrue(refresh.getChildAt(refresh.getChildCount() - 1) instanceof ClassicsFooter);
    }

    @Test
    public void tabsSwitchAndCommunityTabShowsItsHint() throws Exception {
        MainActivity main = startMain();
        // Tabs and fragment classes are paired by index; the order ends on tab1 so the loop also
        // checks returning to home.
        int[] tabs = {R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab1};
        Class<?>[] fragments = {ConcernFragment.class, TimeLineFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling commits the fragment transaction the click queued before shown is queried.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragments[i].isInstance(shown(main)));
            // Exactly one tab is selected after each click, and it is the one just clicked.
            for (int tab : tabs) {
                assertEquals(tab == tabs[i], main.findViewById(tab).isSelected());
            }
            if (tabs[i] == R.id.tab3) {
                // Keeps the last CreateTimeLineDialog among all dialogs shown so far, so dialogs
                // of other types are ignored.
                Dialog hint = null;
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    hint = d instanceof CreateTimeLineDialog ? d : hint;
                }
                assertTrue(hint.isShowing());
                // The hint must close by itself within five seconds of looper time, without a tap.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                assertFalse(hint.isShowing());
            }
        }
    }

    @Test
    public void permissionsAskedAtStartAndRefusalOffersSettings() throws Exception {
        MainActivity main = startMain();
        // The request MainActivity made during setup; three permissions are expected.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        // A single denial among grants (the second entry) brings up the prompt; its negative
        // button is the one that leads to the app's settings screen.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.selvenor.R.id.negativebutton).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The settings intent points at this package through a "package:" data URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.garvaza.www", settings.getDataString());

        // granted before the start: nothing is asked
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A second MainActivity started after all three permissions are granted makes no request
        // at all.
        assertNull(shadowOf(startMain()).getLastRequestedPermission());
    }

    @Test
    public void newerServerVersionShowsUpgradeDialog() throws Exception {
        // same version: no dialog (Settings' answer to the same request marks the wait)
        MainActivity same = startMain();
        // The main activity and Settings ask for the same version answer. Once Settings' label
        // shows the up-to-date text, idling lets any dialog from the main activity's answer reach
        // the fragment manager before it is checked.
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil(() -> "已是最新".equals(((TextView) setting.findViewById(R.id.tv_check_version)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(upgradeDialog(same));

        // installed 9, offered 10: newer as a number
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 9;
        // Edits to server.state are made while holding its monitor, as everywhere in these tests.
        synchronized (server.state) {
            server.state.version.version = "10";
        }
        final MainActivity main = startMain();
        waitUntil(() -> upgradeDialog(main) != null);
        View dialog = upgradeDialog(main).getView();
        // The dialog body starts with the description text from the server's version record.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_upgrade_content)).getText().toString().startsWith("Stand-in version record."));
        // Confirm opens a browser view on the download page under the test server's base URL.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "seed/download.html", browser.getDataString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void tabButtonTextSizeIsInPixels() {
        // The size is given in px, so at xxhdpi (density 3) it must reach the TextView unscaled:
        // 30px stays 30, where 30dp would become 90.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.btbText, "首页")
                .addAttribute(R.attr.btbTextSize, "30px").build();
        // The label is the button's second child.
        assertEquals(30f, ((TextView) new BottomTabButton(app, attrs).getChildAt(1)).getTextSize(), 0.01f);
    }

    /**
     * Idles the main looper first so pending fragment transactions commit. Then returns the first
     * TDialog among the activity's fragments, or null when no upgrade dialog was added.
     */
    static TDialog upgradeDialog(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TDialog) {
                return (TDialog) f;
            }
        }
        return null;
    }

    @Test
    public void pushRaisesUnreadCountAndOpenedOneStartsMain() throws Exception {
        MainActivity main = startMain();
        // The community tab is opened first so its fragment exists and shows its own badge.
        main.findViewById(R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TimeLineFragment timeLine = (TimeLineFragment) shown(main);
        // A registration broadcast without extras must leave the count unchanged; only the two
        // notifications below add to it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)); // no extras
        // Each received notification raises PUSH_MSG_NUM by one: two broadcasts give 2 in
        // preferences and "2" on both badges.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_ALERT, "new reply"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Preference.create(app).getPrefInt("PUSH_MSG_NUM", 0));
        TextView badge = main.tv_unread_notify_msg;
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        TextView timeLineBadge = timeLine.view.findViewById(R.id.tv_unread_notify_msg);
        assertEquals("2", timeLineBadge.getText().toString());
        // the community tab's bell, logged in, clears the count and both badges
        logIn("13800000001");
        // The bell is tapped only after login, so it clears the count instead of asking the user
        // to log in.
        timeLine.view.findViewById(R.id.iv_notify_msg).performClick();
        // The default of -1 makes a missing key fail rather than pass as 0.
        assertEquals(0, Preference.create(app).getPrefInt("PUSH_MSG_NUM", -1));
        // The two badges are hidden differently: the main one becomes INVISIBLE and the timeline
        // one GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals(View.GONE, timeLineBadge.getVisibility());
        assertEquals(TimeLineReplyMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // An opened notification with an empty JSON extra starts MainActivity from the application
        // context. That is why the start is read from shadowOf(app), and why Android requires
        // FLAG_ACTIVITY_NEW_TASK on it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
