/*
 * Gives an activity's status bar dark icons and text on API 23 and later, where the
 * light-status-bar flag exists.
 */
package com.garvaza.www.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class AppStatusUtils {
    /**
     * 状态栏文字和图标设为深色（API 23 起）。
     */
    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps any flags already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
