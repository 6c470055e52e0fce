package com.garvaza.www.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selvenor.log.L;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {
    /**
     * Registers the user id as the push alias with a single tag.
     */
    public static void registerTo(final Context context, final String uid){
        Set<String> tags=new HashSet<>();
        tags.add("7");
        JPushInterface.setAliasAndTags(context, uid, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> set) {
                if (code != 0) {
                    // On any non-zero code it retries at once with no limit, using the tag set the
                    // callback returned.
                    JPushInterface.setAliasAndTags(context, uid, set, this);
                }else{
                    L.e("JPush init success");
                }
            }
        });
    }
}
