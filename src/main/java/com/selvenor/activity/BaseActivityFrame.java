/*
 * Activity base with two services: runtime-permission requests reported through one
 * PermissionListener, and sending a BaseApi request through the HttpManager singleton.
 * requestPermissions stores the listener and asks only for permissions not yet granted. When none
 * are missing it calls onGranted at once. Otherwise the system answer arrives in
 * onRequestPermissionsResult, which reports either granted or the list of denied names.
 */
package com.selvenor.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvenor.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.http.HttpManager;

/**
 * Base for activities: runtime permissions answered through a PermissionListener, and requests
 * handed to HttpManager. The activity twin of BaseFragmentFrame.
 */
public abstract class BaseActivityFrame extends RootActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Only the latest listener is kept, so a second request made before the first is answered
     * replaces the first listener.
     */
    private PermissionListener permissionListener;

    public void requestPermissions(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        List<String> missing = new ArrayList<>();
        // Below API 23 nothing is added, so the listener is told granted right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            // All requests share one code, which onRequestPermissionsResult filters on.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }

    public void HttpPost(BaseApi postEntity) {
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
}
