/*
 * Builds the request that logs in with WeChat profile data. Callers set nickname, unionid, sex and
 * headurl, and getObservable sends those plus from to HttpService.doWeChatLogin. Each getter
 * encodes its field with Base64Utils.encode, so the service sees only encoded strings. Unlike the
 * comment and upload requests, this one turns the progress indicator on.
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
 * 微信登录API接口
 */
public class WeChatLoginApi extends BaseApi {

    private String nickname;
    private String unionid;
    private String sex;
    private String headurl;
    private String from;

    public WeChatLoginApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // from defaults to "7" and is sent as that value unless setFrom replaces it before
        // getObservable runs.
        from = "7";
        setCache(false);
        setShowProgress(true);
    }

    /**
     * A null nickname makes getBytes throw, and the empty catch swallows it without printing
     * anything, so an empty string is sent in that position. Every getter in this class handles
     * null the same way.
     */
    public String getNickname() {
        String str = "";
        try {
            str = Base64Utils.encode(nickname.getBytes());
        } catch (Exception e) {

        }
        return str;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        String str = "";
        try {
            str = Base64Utils.encode(unionid.getBytes());
        } catch (Exception e) {

        }
        return str;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getSex() {
        String str = "";
        try {
            str = Base64Utils.encode(sex.getBytes());
        } catch (Exception e) {

        }
        return str;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadurl() {
        String str = "";
        try {
            str = Base64Utils.encode(headurl.getBytes());
        } catch (Exception e) {

        }
        return str;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        String str = "";
        try {
            str = Base64Utils.encode(from.getBytes());
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * 创建微信登录的请求
     *
     * @param retrofit Retrofit对象
     * @return Observable
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService =
                retrofit.create(HttpService.class);
        // The argument order is nickname, unionid, sex, headurl, from.
        return httpService.doWeChatLogin(getNickname(),
                getUnionid(),
                getSex(),
                getHeadurl(),
                getFrom());
    }
}
