package com.garvaza.www.api;

import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * The timeline, a page at a time. The path is not in RequestInterCeptor's list, so the values go
 * plain and the interceptor encodes them.
 */
public class TimeLineListApi extends BaseApi {
    private String uid;
    private int currentPage;
    private int pageNum = 10;

    public TimeLineListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(true);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.timeLineList(uid, pageNum, currentPage);
    }
}
