/*
 * Builds the request that uploads a user's head image. After setUid and setHeadFile, getObservable
 * passes the encoded uid and the file to HttpService.uploadHead. The uid is encoded as in the
 * other requests before the inherited toRequestBody wraps it, while the file goes unchanged to the
 * inherited toFilePart helper.
 */
package com.garvaza.www.api;

import com.selvenor.http.Base64Utils;
import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 上传头像接口
 */
public class UploadHeadApi extends BaseApi {
    private String uid;
    private File headFile;

    public UploadHeadApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        setShowProgress(false);
    }

    /**
     * A null uid is caught and becomes an empty string, so toRequestBody receives "" rather than
     * an exception reaching the caller.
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

    public File getHeadFile() {
        return headFile;
    }

    public void setHeadFile(File headFile) {
        this.headFile = headFile;
    }


    /**
     * 创建上传头像的请求
     *
     * @param retrofit Retrofit对象
     * @return Observable
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService =
                retrofit.create(HttpService.class);
        return httpService.uploadHead(toRequestBody(getUid()), toFilePart(getHeadFile()));
    }
}
