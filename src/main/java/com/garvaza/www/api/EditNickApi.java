/*
 * Builds the request that changes a user's nickname through HttpService.editNick, with no caching
 * and no progress display. setUid and setNickname must be called before getObservable, because the
 * getters encode the current field values with Base64Utils at call time.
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
 * edit user nickname
 */

public class EditNickApi extends BaseApi {

    private String uid;
    private String nickname;

    public EditNickApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(false);
    }

    public String getUid() {
        String result = "";
        try {
            result = Base64Utils.encode(uid.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        String result = "";
        try {
            // A null nickname is caught here, its stack trace printed, and an empty string sent in
            // its place.
            result = Base64Utils.encode(nickname.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        // uid is passed first and nickname second, matching the editNick parameter order.
        return service.editNick(getUid(), getNickname());
    }
}
