/*
 * Fragment base that keeps its host as a BaseActivityFrame, so permission requests go through that
 * activity, and hands BaseApi requests to the shared HttpManager instance.
 */
package com.selvenor.fragment;

import android.app.Activity;

import com.selvenor.activity.BaseActivityFrame;
import com.selvenor.permission.PermissionListener;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.http.HttpManager;

public abstract class BaseFragmentFrame extends RootFragment {
    public BaseActivityFrame activity;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for any host that is not a BaseActivityFrame, and until attach the
        // activity is null, so requestPermissions cannot be used.
        this.activity = (BaseActivityFrame) activity;
    }

    public void requestPermissions(String[] permissionArray, PermissionListener permissionListener) {
        activity.requestPermissions(permissionArray, permissionListener);
    }

    public void HttpPost(BaseApi postEntity) {
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

}
