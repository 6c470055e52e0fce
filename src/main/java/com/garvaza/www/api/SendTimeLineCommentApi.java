/*
 * Builds the request that posts a comment. Callers set uid, c_id and comment_desc, then the
 * BaseApi machinery calls getObservable with a Retrofit instance, which sends the three values
 * through HttpService.sendTimeLineComment. Each getter returns its field passed through
 * Base64Utils.encode, so the fields keep the raw values and only encoded strings reach the
 * service.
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
 * 发送评论API
 */
public class SendTimeLineCommentApi extends BaseApi {
    private String uid;
    private String c_id;
    private String comment_desc;

    /**
     * Caching and the progress indicator are both switched off for every comment request.
     */
    public SendTimeLineCommentApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        setShowProgress(false);
    }

    /**
     * Encodes the bytes of uid in the platform default charset. If uid is null, the thrown
     * exception is caught and printed, and an empty string is returned instead; getC_id and
     * getComment_desc behave the same way.
     */
    public String getUid() {
        String str = "";
        try {
            str = Base64Utils.encode(uid.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getComment_desc() {
        String str = "";
        try {
            str = Base64Utils.encode(comment_desc.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public void setComment_desc(String comment_desc) {
        this.comment_desc = comment_desc;
    }

    public String getC_id() {
        String str = "";
        try {
            str = Base64Utils.encode(c_id.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    /**
     * 创建发送评论的请求
     *
     * @param retrofit Retrofit对象
     * @return Observable
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // The arguments go in the order uid, c_id, comment text, each already encoded by its
        // getter.
        return httpService.sendTimeLineComment(getUid(),
                getC_id(),
                getComment_desc());
    }
}
