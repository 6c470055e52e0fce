/*
 * Builds the feedback request sent to HttpService.ideaBack: user id, a fixed source label,
 * feedback type, description, contact details and attached files. Each text value is encoded with
 * Base64Utils by its getter and then wrapped by the inherited toRequestBody, while the file list
 * goes through toFileParts unchanged. Setters must run before getObservable; a text field left
 * null is sent as an empty string, because its getter swallows the exception.
 */
package com.garvaza.www.api;

import com.selvenor.http.Base64Utils;
import com.selvenor.log.L;
import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.List;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 意见反馈接口
 */

public class IdeaBackApi extends BaseApi {

    private String describe;
    private String contact_info;
    private String uid;
    private String from;
    private String suggest_type;
    private List<File> fileList;
    public IdeaBackApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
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

    public String getFrom() {

        // The result starts as the literal source label and is replaced by its encoded form; if
        // the encoder throws, the unencoded label is sent.
        String result = "android_device";
        try {
            result = Base64Utils.encode(result.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSuggest_type() {
        String result = "";
        try {
            result = Base64Utils.encode(suggest_type.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setSuggest_type(String suggest_type) {
        this.suggest_type = suggest_type;
        L.e("-->" + suggest_type);
    }


    public String getDescribe() {
        String result = "";
        try {
            result = Base64Utils.encode(describe.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
        L.e("-->" + describe);
    }

    public String getContact_info() {
        String result = "";
        try {
            result = Base64Utils.encode(contact_info.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setContact_info(String contact_info) {
        this.contact_info = contact_info;
        L.e("-->" + contact_info);
    }

    public List<File> getFileList() {
        // Returned as stored, so a null list reaches toFileParts as null.
        return fileList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        L.e("--->" + getDescribe() + "----------" + getContact_info());
        L.e("--->" + toRequestBody(getDescribe()) + "----------" + toRequestBody(getContact_info()));
        // Parts are passed in the order the ideaBack declaration expects: uid, source, type,
        // description, contact, files. Every getter is called again here, so each value is encoded
        // afresh.
        return service.ideaBack(toRequestBody(getUid()),
                        toRequestBody(getFrom()),
                        toRequestBody(getSuggest_type()),
                        toRequestBody(getDescribe()),
                        toRequestBody(getContact_info()),
                        toFileParts(getFileList())
                    );
    }
}
