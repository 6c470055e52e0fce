package com.garvaza.www.api;

import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * Videos recommended beside a video. The path is not in RequestInterCeptor's list, so the values go
 * plain and the interceptor encodes them.
 */
public class RecomendVideoListApi extends BaseApi {
    private String uid;
    private String c_id;

    public RecomendVideoListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(false);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.getRecommendVideoList(uid, c_id);
    }
}
