/*
 * Builds the request that links a WeChat profile to a user id through HttpService.bindWX, with
 * progress shown and no caching. Six text fields are held as given, and each is encoded with
 * Base64Utils only when its getter runs, so every setter must be called before getObservable. A
 * field left null is sent as an empty string, because its getter catches the resulting exception.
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
 * bind wechat account
 */

public class BindWeChatApi extends BaseApi {
    private String uid;
    private String nickname;
    private String unionid;
    private String sex;
    private String headurl;
    private String city;

    public BindWeChatApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(true);
    }

    public String getUid() {
        String result = "";
        try {
            result = Base64Utils.encode(uid.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        String result = "";
        try {
            result = Base64Utils.encode(nickname.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        String result = "";
        try {
            result = Base64Utils.encode(unionid.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getSex() {
        String result = "";
        try {
            result = Base64Utils.encode(sex.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadurl() {
        String result = "";
        try {
            result = Base64Utils.encode(headurl.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        String result = "";
        try {
            // Example: if setCity is never called, city stays null, getBytes throws, and getCity
            // returns the empty string with no trace printed.
            result = Base64Utils.encode(city.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        // The positional order uid, nickname, unionid, sex, headurl, city must match the bindWX
        // parameters; since all six are strings, swapping two getters would still compile but send
        // values under the wrong names.
        return service.bindWX(getUid(), getNickname(), getUnionid(),getSex(),getHeadurl(), getCity());
    }
}
