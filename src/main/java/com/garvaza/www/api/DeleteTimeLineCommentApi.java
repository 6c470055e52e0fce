package com.garvaza.www.api;

import com.garvaza.www.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.Api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * Deletes one of the user's comments. The path is not in RequestInterCeptor's list, so the values
 * go plain and the interceptor encodes them.
 */
public class DeleteTimeLineCommentApi extends BaseApi {
    private String uid;
    private String comment_id;

    public DeleteTimeLineCommentApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        /*可以设置相关属性*/
        setCache(false);
        setShowProgress(true);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService service = retrofit.create(HttpService.class);
        // Fields no caller sets are left out, so the server's default applies.
        return service.deleteTimeLineComment(uid, comment_id, null, null);
    }
}
