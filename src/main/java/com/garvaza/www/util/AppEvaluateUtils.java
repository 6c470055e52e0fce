/*
 * Builds the store address from the running package's name, so one helper needs no fixed id; the
 * only failure it handles is no app able to open that address.
 */
package com.garvaza.www.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class AppEvaluateUtils {
    /**
     * 打开应用市场中本应用的详情页去评分；没有应用市场时提示。
     */
    public static void startMarketHint(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
