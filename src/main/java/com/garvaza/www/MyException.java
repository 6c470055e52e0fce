package com.garvaza.www;

import android.content.Context;
import android.util.Log;

/**
 * Crash handler: logs an uncaught exception, then hands it to the handler that was there before.
 */
public class MyException implements Thread.UncaughtExceptionHandler {

    private static final MyException instance = new MyException();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static MyException getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        // A second init (a new Application in the same process) must not chain to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyException", "uncaught in " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
