/*
 * Receives WeChat SDK callbacks for this app. On a successful sign-in it runs a three-request
 * chain over OkHttp: exchange the code for an access token and openid, check that token with
 * sns/auth, then fetch the user's profile. Each request starts from the previous request's
 * callback. The profile ends up posted on EventBus as a WXLoginEvent. A failed request, an
 * unexpected reply or a non-OK response code ends by finishing the activity, and cancel, denial
 * and other codes also show a toast first. Every incoming intent, whether from onCreate,
 * onNewIntent or onActivityResult, goes to App.wechatApi with this activity as the handler.
 */
package com.garvaza.www.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.selvenor.log.L;
import com.google.gson.Gson;
import com.garvaza.www.App;
import com.garvaza.www.ConfigKey;
import com.garvaza.www.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler, ConfigKey {
    /** Base of WeChat's API; tests and the start point it at the stand-in server. */
    public static String apiBase = "https://api.weixin.qq.com/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The SDK calls back into onReq or onResp on this instance; a false result means it
            // did not accept the intent, so the activity closes at once.
            boolean result = App.wechatApi.handleIntent(getIntent(), this);
            if (!result) {
                L.e("参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        App.wechatApi.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is handled.
        setIntent(intent);
        App.wechatApi.handleIntent(intent, this);
    }


    //微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that come from WeChat are only logged; nothing else happens.
        L.d("baseReq:" + new Gson().toJson(baseReq));
    }

    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp baseResp) {
        L.d("baseReq:" + new Gson().toJson(baseResp));
        L.d("baseResp:" + baseResp.errStr + "," + baseResp.openId + "," + baseResp.transaction + "," + baseResp.errCode);
        String result;
        // Example: ERR_USER_CANCEL shows its toast and closes; any code not listed falls through
        // to the default toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a sign-in answer carries a code; any other (a share's) just closes.
                if (!(baseResp instanceof SendAuth.Resp)) {
                    finish();
                    break;
                }
                SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
                // The activity stays open here and is finished later by whichever step of the
                // token chain ends it.
                getAccessToken(sendResp.code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "用户取消";
                showMsg(result);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "被拒绝";
                showMsg(result);
                finish();
                break;
            default:
                result = "已返回";
                showMsg(result);
                finish();
                break;
        }
    }

    private void showMsg(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the app id, app key, code and grant type as a form. The chain continues only if the
     * reply holds both access_token and openid.
     */
    private void getAccessToken(String code) {
        String url = apiBase + "sns/oauth2/access_token";
        // A new client is made for each request; enqueue runs the call on OkHttp's threads and
        // returns at once.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("appid", "YOUR_WECHAT_APP_ID")
                .add("secret", "YOUR_WECHAT_APP_SECRET")
                .add("code", code)
                .add("grant_type", "authorization_code")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("获取token失败：" + e.getMessage());
                // OkHttp callbacks run off the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WXEntryActivity.this, "token fail", Toast.LENGTH_SHORT).show();
                    }
                });
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the body can be read only once.
                String responseStr = response.body().string();
                try {
                    JSONObject jobj = new JSONObject(responseStr);
                    // Example: a reply of {"access_token":"A","openid":"O"} leads to
                    // checkToken("A","O"); a reply with only errcode and errmsg stops the chain
                    // here.
                    if (jobj.has("access_token") && jobj.has("openid")) {
                        L.e("获取Token成功");
                        String accessToken = jobj.getString("access_token");
                        String openId = jobj.getString("openid");
                        checkToken(accessToken, openId);
                    } else {
                        L.e("获取token失败\n" + responseStr);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WXEntryActivity.this, "token fail: json exception", Toast.LENGTH_SHORT).show();
                        }
                    });
                    finish();
                }
            }
        });
    }

    /**
     * Asks sns/auth whether the token is valid for this openid; only errcode 0 moves on to the
     * user-info request.
     */
    private void checkToken(final String accessToken, final String openId) {
        if (accessToken == null || openId == null) {
            finish();
        } else {
            String url = apiBase + "sns/auth";
            OkHttpClient mOkHttpClient = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("access_token", accessToken)
                    .add("openid", openId)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    L.e("token 失效");
                    finish();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseStr = response.body().string();
                    L.e("token 有效" + responseStr);
                    try {
                        JSONObject jobj = new JSONObject(responseStr);
                        // getInt throws JSONException when errcode is missing, which is caught
                        // below and closes the activity.
                        int errcode = jobj.getInt("errcode");
                        if (errcode == 0) {
                            getWeChatUserInfo(accessToken, openId);
                        } else {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            });
        }
    }

    /**
     * The last step: Gson maps the user-info JSON onto WXUserEntity, and the result is sent to
     * EventBus subscribers as a WXLoginEvent.
     */
    private void getWeChatUserInfo(String accessToken, String openId) {
        String url = apiBase + "sns/userinfo";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("access_token", accessToken)
                .add("openid", openId)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("获取wechat用户信息失败：" + e.getMessage());
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                L.e("获取wechat用户信息成功\n" + responseStr);
                WXUserEntity bean = new Gson().fromJson(responseStr, WXUserEntity.class);
                WXLoginEvent wxLoginEvent = new WXLoginEvent();
                wxLoginEvent.setWxUserEntity(bean);
                // EventBus delivers on the posting thread, here an OkHttp thread, unless a
                // subscriber requests another thread mode.
                EventBus.getDefault().post(wxLoginEvent);
                finish();
            }
        });
    }
}
