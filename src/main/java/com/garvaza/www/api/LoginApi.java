/*
 * Builds the login request sent to HttpService.doLogin with the encoded username, password and a
 * fixed source value. Only caching is switched off here; other settings are left as BaseApi sets
 * them. Both credentials must be set before getObservable, since their getters encode the fields
 * on each call.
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
 * 用户登录接口
 */

public class LoginApi extends BaseApi {

    private String username;
    private String password;
    public LoginApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
    }

    public String getUsername() {
        String result = "";
        try {
            result = Base64Utils.encode(username.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        String result = "";
        try {
            // A null password is dropped silently and sent as an empty string.
            result = Base64Utils.encode(password.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.doLogin(getUsername(), getPassword(), getFrom());
    }

    private String getFrom() {
        // The initial literal is returned only if encoding the fixed text "7" throws; otherwise
        // the freshly encoded value replaces it.
        String result = "Nw==";
        try {

            result = Base64Utils.encode("7".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
