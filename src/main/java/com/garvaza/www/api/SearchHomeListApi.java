/*
 * Builds the paged search request for home timeline entries, sent to HttpService.searchHomeList
 * with no caching and no progress display. The user id, page size, current page and keyword are
 * encoded with Base64Utils when read, with page numbers first turned into decimal text, and the
 * type is a fixed value. Callers set uid, keyword and the page before getObservable.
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
 * 搜索首页推文列表
 */

public class SearchHomeListApi extends BaseApi {

    private String uid;
    /**
     * Page size defaults to 10, and currentPage to 0, unless set.
     */
    private int pageNum = 10;
    private int currentPage;
    private String keyword;
    private String type;

    public SearchHomeListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCache(false);
        setShowProgress(false);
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

    public String getPageNum() {
        String result = "";
        try {
            result = Base64Utils.encode(String.valueOf(pageNum).getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getCurrentPage() {
        String result = "";
        try {
            // Example: currentPage 3 becomes the text "3" before its bytes are encoded.
            result = Base64Utils.encode(String.valueOf(currentPage).getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getKeyword() {
        String result = "";
        try {
            result = Base64Utils.encode(keyword.getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        // Returns the encoded form of the fixed literal "2", or the starting literal if the
        // encoder throws.
        String result = "Mg==";
        try {
            result = Base64Utils.encode("2".getBytes());
        } catch (Exception e) {

        }
        return result;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        // The type is passed before the keyword, matching the searchHomeList parameter order
        // rather than the field order.
        return service.searchHomeList(getUid(),getPageNum(),getCurrentPage(),getType(),getKeyword());
    }
}
