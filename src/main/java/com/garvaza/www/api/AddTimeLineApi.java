/*
 * Builds the request that posts a timeline entry: the user id, a description and a list of files
 * go to HttpService.addTimeLine. The two text fields are encoded with Base64Utils when read and
 * then wrapped by the inherited toRequestBody, while the files go through toFileParts unchanged.
 * The constructor turns off caching, progress and retries and raises the connection time, so the
 * setters must be called before getObservable reads the fields.
 */
package com.garvaza.www.api;

import com.selvenor.http.Base64Utils;
import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.List;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * add timeline interface
 */

public class AddTimeLineApi extends BaseApi {
    private String uid;
    private String c_desc;
    private List<File> fileList;

    public AddTimeLineApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setConnectionTime(120);//连接超时时长/s
        setCache(false);
        setShowProgress(false);
        setRetryCount(0);
    }

    public String getUid() {
        String result = "";
        try {
            // If uid is null, the exception is swallowed without a trace and an empty string is
            // sent.
            result = Base64Utils.encode(uid.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getC_desc() {
        String result = "";
        try {
            result = Base64Utils.encode(c_desc.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setC_desc(String c_desc) {
        this.c_desc = c_desc;
    }

    public List<File> getFileList() {
        return fileList;
    }


    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.addTimeLine(toRequestBody(getUid()),
                        toRequestBody(getC_desc()),
                        toFileParts(getFileList())
                    );
    }
}
