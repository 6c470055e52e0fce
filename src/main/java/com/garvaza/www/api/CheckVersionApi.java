/*
 * Asks for the newest app version through HttpService's checkVersion call, with caching off and
 * setShowProgress(false), and sends no parameters.
 */
package com.garvaza.www.api;

import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * The newest version of the app.
 */
public class CheckVersionApi extends BaseApi {

    public CheckVersionApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        // A Retrofit proxy of HttpService is created on every getObservable call, and the returned
        // Observable carries the response to the listener given to the constructor.
        return service.checkVersion();
    }
}
