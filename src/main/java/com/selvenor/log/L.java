/*
 * Logging shortcuts that turn any object into text, writing null as the word null, and pass it to
 * MLog under the tag read from Config. The tag is copied once when the class loads.
 * Config.setLogTAG must therefore run before L is first used, or the earlier tag stays. Toast
 * shows the same text for a short time and returns the Toast it showed.
 */
package com.selvenor.log;

import android.content.Context;
import android.widget.Toast;

import com.selvenor.Config;

public class L {
    private static String TAG = Config.getLogTag();

    public static void e(Object msg) {
        if (msg == null)
            MLog.e(TAG, "null");
        else
            MLog.e(TAG, msg.toString());
    }

    public static void e(Object msg,Throwable e) {
        if (msg == null)
            MLog.e(TAG, "null",e);
        else
            MLog.e(TAG, msg.toString(),e);
    }

    public static void d(Object msg) {
        if (msg == null)
            MLog.d(TAG, "null");
        else
            MLog.d(TAG, msg.toString());
    }

    public static void i(Object msg) {
        if (msg == null)
            MLog.i(TAG, "null");
        else
            MLog.i(TAG, msg.toString());
    }

    public static Toast Toast(Context context, Object txt) {
        String msg;
        if (txt == null) {
            msg = "null";
        } else {
            msg = txt.toString();
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
