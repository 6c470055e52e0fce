/*
 * Sends form, multipart and plain GET requests through one shared OkHttpClient and reports back on
 * the main thread. Each public method builds a Request and hands it to enqueue, which posts the
 * outcome to a main-looper Handler. Network failures, non-2xx codes and unreadable bodies go to
 * onError; otherwise onResponse gets the body text. onFinished follows either. The returned Call
 * lets callers cancel.
 */
package com.selvenor.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous OkHttp posts and gets whose callbacks run on the main thread.
 */
public class OkHttpClientManager {
    /**
     * One client serves all requests, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Call postAsyn(String url, ResultCallback<String> callback, Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value is sent in its String.valueOf form, so 3 becomes "3" and null becomes
            // the text "null".
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public static Call getAsyn(String url, ResultCallback<String> callback) {
        return enqueue(new Request.Builder().url(url).build(), callback);
    }

    public static Call postAsyn(String url, ResultCallback<String> callback, File[] files, String[] fileKeys,
                                Map<String, Object> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // files and fileKeys are paired by index, so fileKeys must be at least as long as files.
        for (int i = 0; i < files.length; i++) {
            // Each file goes as an octet-stream part named after the file.
            builder.addFormDataPart(fileKeys[i], files[i].getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        return enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private static Call enqueue(final Request request, final ResultCallback<String> callback) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                        callback.onFinished();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                Exception error = null;
                try {
                    // The body is read, and closed by string(), on OkHttp's thread before anything
                    // is posted to the main thread.
                    body = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx reply such as 404 becomes an IOException "HTTP 404", so
                        // onResponse only sees bodies of successful replies.
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (IOException e) {
                    body = null;
                    error = e;
                }
                // Copied into finals so the Runnable can capture them.
                final String result = body;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onError(request, failure);
                        } else {
                            callback.onResponse(result);
                        }
                        // onFinished follows onError or onResponse on both paths.
                        callback.onFinished();
                    }
                });
            }
        });
        return call;
    }

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);

        /**
         * Empty by default; override it only when work must follow both outcomes.
         */
        public void onFinished() {
        }
    }
}
