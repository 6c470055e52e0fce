// Replacement for the project's retrofit_rx library module (not served by any registry).
package retrofit_rx.http;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.selvenor.http.RequestInterCeptor;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit_rx.Api.BaseApi;
import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs a BaseApi with Retrofit (RxJava 1 adapter, Gson
 * converter) on an OkHttp client that Base64-encodes form values, and hands the answer to the
 * api's listener on the main thread, typed as the listener's type argument.
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    private static final HttpManager instance = new HttpManager();
    private final Gson gson = new Gson();
    /** One connection pool and dispatcher for every request; each api only sets its timeouts. */
    private final OkHttpClient baseClient = new OkHttpClient.Builder()
            .addInterceptor(new RequestInterCeptor())
            .build();

    public static HttpManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(final BaseApi api) {
        OkHttpClient client = baseClient.newBuilder()
                .connectTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .readTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .writeTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(api.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        final HttpOnNextListener listener = api.getListener();
        final RxAppCompatActivity activity = api.getRxAppCompatActivity();
        final Type resultType = resultType(listener);
        final ProgressDialog progress = api.isShowProgress() && activity != null ? new ProgressDialog(activity) : null;

        Observable<Object> observable = ((Observable<Object>) api.getObservable(retrofit))
                .retry(api.getRetryCount())
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object answer) {
                        return resultType == null ? answer : gson.fromJson(gson.toJsonTree(answer), resultType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        final Subscription subscription = observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object answer) {
                BaseResultEntity entity = (BaseResultEntity) answer;
                if (entity.getCode() == 1) {
                    listener.onNext(entity);
                } else {
                    listener.alertMessage(activity, entity.getCode(), entity.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                dismiss(progress);
                listener.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "request failed", e);
                dismiss(progress);
                listener.onError(e);
            }
        });
        if (progress != null && !subscription.isUnsubscribed()) {
            progress.setCancelable(true);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    subscription.unsubscribe();
                    listener.onCancel();
                }
            });
            progress.show();
        }
    }

    private static void dismiss(ProgressDialog progress) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /** The listener's type argument, or null for a raw listener. */
    private static Type resultType(HttpOnNextListener listener) {
        Class<?> type = listener.getClass();
        while (type.getSuperclass() != HttpOnNextListener.class) {
            type = type.getSuperclass();
        }
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return $Gson$Types.canonicalize(((ParameterizedType) superType).getActualTypeArguments()[0]);
        }
        return null;
    }
}
