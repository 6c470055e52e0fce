/*
 * Deprecated process-wide singleton that keeps the last callback given to askPermission. When
 * results arrive, it splits the permission names into granted and refused lists and hands both to
 * that callback. askPermission only stores the callback; its activity and array arguments are not
 * read here.
 */
package com.selvenor.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PermissionManager {

    private List<String> agree = new ArrayList<>();
    private List<String> refuse = new ArrayList<>();
    public static final String PER_KEY ="permission_key";
    private PermissionCallback callback;
    /**
     * volatile makes the double-checked locking in getManager publish a fully built instance to
     * other threads.
     */
    private static volatile PermissionManager manager;

    public static  PermissionManager getManager(){
        if (manager==null){
            synchronized (PermissionManager.class){
                if (manager==null)
                    manager = new PermissionManager();
            }
        }
        return manager;
    }


    public void askPermission(Activity activities, String[] permissionArray,PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * askPermission must have stored a callback first. permissions must be at least as long as
     * grantResults, because the two are read by the same index. Example: names {A, B} with results
     * {GRANTED, DENIED} give agree [A] and refuse [B]. Both lists are reused and cleared on each
     * call, so a callback that keeps them must copy them.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults){
        agree.clear();
        refuse.clear();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//同意权限
                agree.add(permissions[i]);
            } else {//拒绝权限
                refuse.add(permissions[i]);
            }
        }
        callback.AskResult(agree, refuse);
    }

    public void alreadyHasPermissions(){
        callback.alreadyHasPermissions();
    }


}
