package com.garvaza.www.api;

import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * Binds the inviter whose invite code the user entered. The path is not in RequestInterCeptor's
 * list, so the values go plain and the interceptor encodes them.
 */
public class BindInviteCodeApi extends BaseApi {
    private String uid;
    private String gcode;

    public BindInviteCodeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(true);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.bindGCode(uid, gcode);
    }
}
