/*
 * Builds the request that sends a user id and a tag to HttpService.addConcernTab, with caching and
 * the progress display turned off. Callers set uid and tag first, because getObservable reads both
 * through their getters, which encode the stored text with Base64Utils at call time.
 */
package com.garvaza.www.api;

import com.selvenor.http.Base64Utils;
import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * add label to concern tab
 */

public class AddLabelToConcernApi extends BaseApi {

    private String uid;
    private String tag;

    public AddLabelToConcernApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(false);
    }

    public String getUid() {
        String result = "";
        try {
            // A null uid makes getBytes throw; the catch prints the trace and the empty string is
            // sent instead.
            result = Base64Utils.encode(uid.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTag() {
        String result = "";
        try {
            result = Base64Utils.encode(tag.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.addConcernTab(getUid(), getTag());
    }
}
