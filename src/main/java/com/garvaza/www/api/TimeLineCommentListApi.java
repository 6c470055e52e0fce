package com.garvaza.www.api;

import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * The comments of a timeline post, a page at a time. The path is not in RequestInterCeptor's list,
 * so the values go plain and the interceptor encodes them.
 */
public class TimeLineCommentListApi extends BaseApi {
    private String uid;
    private String c_id;
    private int currentPage;
    private int pageNum = 10;

    public TimeLineCommentListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(true);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        return service.timelineCommentList(uid, c_id, currentPage, pageNum);
    }
}
