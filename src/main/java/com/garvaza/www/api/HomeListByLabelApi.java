/*
 * Builds the paged request that lists timeline entries for one concern tag via
 * HttpService.concernTabList, with progress shown and no caching. uid and tag are text, while
 * pageNum and currentPage are ints turned into decimal text before encoding, so every value
 * reaches the service as an encoded string. Callers set uid, tag and the page before each
 * getObservable call.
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
 * get timeline list by concern tabs name
 */

public class HomeListByLabelApi extends BaseApi {

    private String uid;
    /**
     * Defaults to 10 when setPageNum is never called; currentPage defaults to 0.
     */
    private int pageNum = 10;
    private int currentPage;
    private String tag;
    public HomeListByLabelApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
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
            e.printStackTrace();
        }
        return result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPageNum() {
        String result = "";
        try {
            // Example: pageNum 10 becomes the text "10", whose bytes are then encoded; no null can
            // occur here, so the catch only covers failures from the encoder.
            result = Base64Utils.encode(String.valueOf(pageNum).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getCurrentPage() {
        String result = "";
        try {
            result = Base64Utils.encode(String.valueOf(currentPage).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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
        // The order uid, page size, current page, tag must match the concernTabList parameters.
        return service.concernTabList(getUid(),getPageNum(),getCurrentPage(),getTag());
    }
}
