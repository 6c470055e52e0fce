/*
 * OkHttp interceptor that rewrites request bodies before sending. The body text is read in its
 * declared charset and split into key=value pairs on & and =. Each value is replaced by
 * Base64Utils.encode of its UTF-8 bytes, and a new request with the same method and content type
 * carries the result. Bodiless requests, empty bodies and URLs containing any of the listed words
 * go on untouched.
 */
package com.selvenor.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Rewrites form bodies so every value is Base64 encoded, except for URLs containing one of the
 * listed names, which pass through unchanged, as do bodiless requests such as a GET.
 */
public class RequestInterCeptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        // This is plain substring matching on the whole URL, so a listed word anywhere in it,
        // including the query, skips the rewrite.
        if (request.body() == null || request.url().toString().contains("emailLogin")||request.url().toString().contains("emailRegister")||request.url().toString().contains("wechatRegister")||request.url().toString().contains("addComment")
                ||request.url().toString().contains("addDynamics")||request.url().toString().contains("allSeach")||request.url().toString().contains("addTagCollect")
                ||request.url().toString().contains("headurl")||request.url().toString().contains("otherEdit")||request.url().toString().contains("editWxInfo")||
                request.url().toString().contains("editEmail")||request.url().toString().contains("seachTitle")
                ||request.url().toString().contains("sendSuggest")){
            response = chain.proceed(request);

        }else {
            RequestBody oldRequestBody = request.body();
            // OkHttp reports -1 for an unknown length, which is not 0, so such bodies are still
            // rewritten.
            long ContentSize = oldRequestBody.contentLength();
            Buffer buffer = new Buffer();
            oldRequestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = oldRequestBody.contentType();
            if (contentType != null) {
                try {
                    // If the content type names no charset, UTF-8 stays; if the lookup throws,
                    // UTF-8 also stays and only a log line is written.
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    Log.e("RequestInterCeptor", "++++++++++++++++++++++UnsupportedCharsetException++++++++++++++++++++++");
                }
            }

            if (ContentSize != 0) {

                String oldContentString = buffer.clone().readString(charset);

                //转换后新的body
                RequestBody newRequestBody =
                        RequestBody.create(contentType, makerRequestContetString(oldContentString));
                Log.e("RequestInterCeptor", "\u52a0\u5bc6\u8bf7\u6c42\uff1a" + request.url() + "?" + makerRequestContetString(oldContentString));

                // A new body is needed because encoding changes the content and its length; the
                // original method is kept.
                Request.Builder newRequestBuilder = request.newBuilder().method(request.method(), newRequestBody);
                Request newRequest = newRequestBuilder.build();
                response = chain.proceed(newRequest);
            } else {
                response = chain.proceed(request);
            }
        }

        return response;
    }

    /**
     * 转换请求参数
     * base64加密
     */
    private String makerRequestContetString(String oldContentString) {

        List<String[]> paramsList = new ArrayList<>();

        String[] split = oldContentString.split("&");
        for (String s : split) {
            // The limit of 2 keeps any further = inside the value: b=x=y gives key b and value
            // x=y.
            String[] kvStr = s.split("=", 2);
            paramsList.add(kvStr);
        }

        StringBuffer sb = new StringBuffer();

        for (String[] kvStr : paramsList) {
            try {
                // Values are encoded exactly as they appear in the body text, escapes included. A
                // pair without =, such as the empty string, has no kvStr[1]; the exception is
                // caught and printed, and that pair is dropped.
                sb.append(kvStr[0] + "=" + Base64Utils.encode(kvStr[1].getBytes("UTF-8")));
                sb.append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: a=1&b=x=y becomes a=E1&b=E2, where E1 and E2 are the encodings of 1 and x=y,
        // and the trailing & is removed; if no pair survived, an empty string is returned.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();

    }


}
