package com.selvenor;

import android.content.Context;

/**
 * 数据库单例: keeps the application context for the library's storage; the app opens its own
 * GreenDAO database.
 */
public class DB {
    private static final DB instance = new DB();
    private Context context;

    public static DB getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
