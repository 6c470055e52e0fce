/*
 * Builds the request that binds an email and password to a user id via HttpService.bindEmail,
 * showing progress and not caching. Each getter encodes its stored field with Base64Utils at the
 * moment getObservable calls it, so all three setters must run first.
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
 * bind user email
 */

public class BindEmailApi extends BaseApi {

    private String uid;
    private String email;
    private String passwd;

    public BindEmailApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(true);
    }

    public String getUid() {
        String result = "";
        try {
            // Any field left null makes getBytes throw inside the try; the exception is dropped
            // silently and that parameter goes out as an empty string rather than failing the
            // request.
            result = Base64Utils.encode(uid.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        String result = "";
        try {
            result = Base64Utils.encode(email.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPasswd() {
        String result = "";
        try {
            result = Base64Utils.encode(passwd.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        // Argument order must match the bindEmail declaration: uid, email, passwd.
        return service.bindEmail(getUid(), getEmail(), getPasswd());
    }
}
