/*
 * Runs RequestInterCeptor in an OkHttp chain whose next interceptor records the request body and
 * answers 200 itself. Nothing reaches the network, and each test sees exactly what the interceptor
 * passed on. The cases are form values rewritten to Base64, a path whose body goes through
 * unchanged, and a request with no body.
 */
package com.selvenor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class RequestInterCeptorTest {

    /** Sends a form through the interceptor and returns the body that would reach the server. */
    private String sentBody(String path) throws IOException {
        FormBody form = new FormBody.Builder().add("uid", "1001").add("keyword", "a b").build();
        // Port 1 on loopback is never contacted, because the recording interceptor answers before
        // any connection is made.
        return send(new Request.Builder().url("http://127.0.0.1:1/" + path).post(form).build());
    }

    private String send(Request request) throws IOException {
        final String[] sent = new String[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterCeptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // A request without a body leaves the recorded value null, which
                        // passesBodilessRequestsOn asserts.
                        if (chain.request().body() != null) {
                            Buffer buffer = new Buffer();
                            chain.request().body().writeTo(buffer);
                            sent[0] = buffer.readUtf8();
                        }
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK")
                                .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                    }
                }).build();
        // Closing the response releases its body.
        client.newCall(request).execute().close();
        return sent[0];
    }

    @Test
    public void encodesFormValuesInBase64() throws IOException {
        // the value is encoded as it stands in the form, still URL-encoded ("a%20b")
        assertEquals("uid=MTAwMQ==&keyword=YSUyMGI=", sentBody("Community/index"));
    }

    @Test
    public void leavesListedPathsAlone() throws IOException {
        // This path goes through as sent, with plain keys and the still URL-encoded value.
        assertEquals("uid=1001&keyword=a%20b", sentBody("Currency/seachTitle"));
    }

    @Test
    public void passesBodilessRequestsOn() throws IOException {
        // A GET with no body must pass through without the interceptor touching it.
        assertNull(send(new Request.Builder().url("http://127.0.0.1:1/Currency/index").build()));
    }
}
