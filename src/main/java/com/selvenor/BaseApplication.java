/*
 * On startup, passes this application to RxRetrofitApp.init and then to the DB singleton's init,
 * logging before and after.
 */
package com.selvenor;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import retrofit_rx.RxRetrofitApp;

public abstract class BaseApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("","BaseApplication...............");
        RxRetrofitApp.init(this);
        DB.getInstance().init(this);
        Log.e("","BaseApplication...............end");
    }
}
