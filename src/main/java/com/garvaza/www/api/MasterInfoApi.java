package com.garvaza.www.api;

import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * The user's inviter. The path is not in RequestInterCeptor's list, so the values go plain and the
 * interceptor encodes them.
 */
public class MasterInfoApi extends BaseApi {
    private String uid;
    private String mid;

    public MasterInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(true);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.getMasterInfo(uid, mid);
    }
}
