/*
 * Runs the app end to end under Robolectric against the test server started by ServerTestBase. It
 * resolves the launcher activity from the package manager, builds it and prints its visible texts.
 * It then advances the main looper's clock so the first screen can start the next one, builds that
 * screen from the captured intent and prints its texts too. Output goes to standard output: one
 * heading per activity, then one line per visible, non-empty TextView.
 */
package com.garvaza.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app in its host: `mvn -q test -Dtest=AppLauncher` starts the stand-in server, lets
 * Robolectric create App from the manifest, starts the launcher activity, goes on to the screen
 * it opens and prints the texts that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends ServerTestBase {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving ACTION_MAIN with CATEGORY_LAUNCHER inside the app's own package finds
        // whichever activity the manifest marks as launcher, so no class name is fixed here.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        print(welcome);
        // Moves the looper clock three seconds ahead so posts delayed up to that long run before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        final Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Fifty idle passes with 20 ms sleeps give about one second for background responses to
        // reach the main thread before printing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print(home);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk: a hidden view is skipped with its whole subtree. A TextView with text is
     * printed and not descended into; Button and EditText extend TextView, so they print too.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
