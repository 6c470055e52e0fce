/*
 * Registers the device with JPush using the user id as alias and a fixed one-element tag set, and
 * schedules retries on the main thread when registration fails.
 */
package com.garvaza.www.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selvenor.log.L;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {
    public static void registerTo(final Context context, final String uid){
        Set<String> tags=new HashSet<>();
        tags.add("7");
        JPushInterface.setAliasAndTags(context, uid, tags, new TagAliasCallback() {
            // Lives in the single callback instance that is passed again to each retry, so the
            // count accumulates across attempts.
            private int retries = 0;

            @Override
            public void gotResult(int code, String alias, final Set<String> set) {
                if (code != 0) {
                    // On a non-zero code (e.g. offline) it retries a minute later, at most three
                    // times, using the tag set the callback returned.
                    if (retries++ < 3) {
                        final TagAliasCallback callback = this;
                        // Posting on the main looper lets the retry be scheduled whatever thread
                        // JPush calls back on.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JPushInterface.setAliasAndTags(context, uid, set, callback);
                            }
                        }, 60 * 1000);
                    }
                }else{
                    L.e("JPush init success");
                }
            }
        });
    }
}
