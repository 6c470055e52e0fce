/*
 * Builds the request that fetches a user's concern tab names from HttpService.getConcernTabArr,
 * with caching and progress turned off.
 */
package com.garvaza.www.api;

import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * get concern tab name
 */

public class ConcernTabArrayApi extends BaseApi {

    private String uid;

    public ConcernTabArrayApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(false);

    }

    public String getUid() {
        // Unlike the sibling request classes, uid is returned as stored, not encoded, and a null
        // uid is passed on as null.
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.getConcernTabArr(getUid());
    }
}
