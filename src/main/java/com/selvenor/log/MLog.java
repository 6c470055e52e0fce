/*
 * Splits a log message into chunks of at most 2000 characters and writes each one through
 * android.util.Log, with the chunk index added to the tag. print drives the chunk loop and output
 * chooses the level. Verbose through warn are written only when Config.isDebug is true, while
 * error ignores that flag.
 */
package com.selvenor.log;

import android.util.Log;

import com.selvenor.Config;

public class MLog {

    private static int LOG_MAXLENGTH = 2000;

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    public static void v(String tag, String msg) {
        print(VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        print(VERBOSE, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        print(DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        print(DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        print(INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        print(INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        print(WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        print(WARN, tag, msg, tr);
    }

    public static void w(String tag, Throwable tr) {
        print(WARN, tag, "", tr);
    }

    public static void e(String tag, String msg) {
        print(ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(ERROR, tag, msg, tr);
    }

    private static void print(int ID, String TAG, String msg, Throwable e) {
        // A null msg throws here; L substitutes "null" first, and w(tag, tr) passes an empty
        // string. An empty message still prints one empty chunk tagged TAG0.
        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        // At most 100 chunks are written, so text past 200,000 characters is dropped. Example: a
        // 4500-character message prints TAG0 for 0 to 2000, TAG1 for 2000 to 4000 and TAG2 for
        // 4000 to 4500.
        for (int i = 0; i < 100; i++) {
            //剩下的文本不超过规定长度
            if (strLength <= end) {
                //设置TAG为TAG+i
                output(ID, TAG + i, msg.substring(start, strLength), e);
                break;
            } else {
                // Only the final chunk receives the throwable, so the stack trace prints once,
                // after all the text.
                output(ID, TAG + i, msg.substring(start, end), null);
                start = end;
                end = end + LOG_MAXLENGTH;
            }
        }
    }

    private static void output(int ID, String tag, String msg, Throwable e) {
        switch (ID) {
            case VERBOSE:
                if (Config.isDebug()) {
                    Log.v(tag, msg, e);
                }
                break;
            case DEBUG:
                if (Config.isDebug()) {
                    Log.d(tag, msg, e);
                }
                break;
            case INFO:
                if (Config.isDebug()) {
                    Log.i(tag, msg, e);
                }
                break;
            case WARN:
                if (Config.isDebug()) {
                    Log.w(tag, msg, e);
                }
                break;
            case ERROR:
                Log.e(tag, msg, e);
                break;
        }
    }
}
