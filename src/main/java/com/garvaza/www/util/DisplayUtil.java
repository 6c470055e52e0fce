/*
 * Converts between pixels and density-independent pixels using the display density, and reads the
 * screen height in pixels.
 */
package com.garvaza.www.util;

import android.app.Activity;
import android.content.Context;

public class DisplayUtil {
    public static int px2dip(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to the nearest value: 45 px at density 2.0 gives
        // 22.5 + 0.5 = 23.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕高度（像素）。
     */
    public static int getScreenHeigh(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
