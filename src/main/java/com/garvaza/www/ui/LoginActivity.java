/*
 * Signs a user in either with a typed username and password or through WeChat authorization, and
 * on success stores the returned user and closes with RESULT_OK. Password login runs onLogin, then
 * doLogin, then LoginApi, whose reply reaches httpListener. WeChat login starts in
 * startWeChatLogin, and the authorized profile comes back as a WXLoginEvent on the EventBus, which
 * onEvent passes to doWeChatLogin. Both paths end in saveUserInfo, which may first go through the
 * invite-code screen (request 9). A successful registration (request 10) also ends this screen.
 * The EventBus registration made in initView is balanced by the unregister in onDestroy.
 */
package com.garvaza.www.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.utils.Preference;
import com.google.gson.Gson;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.api.LoginApi;
import com.garvaza.www.api.WeChatLoginApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.event.WXLoginEvent;
import com.garvaza.www.util.JPushUtils;
import com.garvaza.www.wxapi.WXUserEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class LoginActivity extends ToolBarBaseActivity {

    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.iv_wechat_menu)
    ImageView iv_wechat_menu;


    /**
     * Callback for password login. A reply whose result is null is only logged, so the user stays
     * on this screen with no message.
     */
    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<UserEntity>>() {

        @Override
        public void onNext(BaseResultEntity<UserEntity> result) {
            Logger("登陆：" + result.toString());
            if (result.getResult() != null) {
                saveUserInfo(result.getResult());
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("");
        // EventBus throws if the same subscriber registers twice, so this check makes a repeated
        // initView harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Receives the WeChat profile posted after authorization. Delivery on the main thread lets the
     * login result open screens and finish this one. Events without a profile are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXLoginEvent messageEvent) {
        Logger("微信登录：" + new Gson().toJson(messageEvent.getWxUserEntity()));
        if (messageEvent != null) {
            WXUserEntity wxUserEntity = messageEvent.getWxUserEntity();
            if (wxUserEntity != null) {
                doWeChatLogin(wxUserEntity);
            }
        }
    }


    @Override
    protected void initData() {


    }


    @Override
    protected void initEvent() {
        super.initEvent();
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected state serves as the ready look of the login button. It turns on
                // only once the password has at least 6 characters and the trimmed username is not
                // empty. For example, username "a" with password "12345" leaves it off, and a
                // sixth password character turns it on. Only password edits re-check this.
                if (s == null || s.length() < 6 || et_username.getText().toString().trim().length() <= 0) {
                    // The isSelected checks skip redundant state changes on every keystroke.
                    if (btn_login.isSelected()) {
                        btn_login.setSelected(false);
                    }
                    return;
                }
                if (!btn_login.isSelected()) {
                    btn_login.setSelected(true);
                }

            }
        });


        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }
        });


        iv_wechat_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWeChatLogin();
            }
        });

    }


    /**
     * Validation here does not depend on the button's selected state, so a click is handled even
     * while the button looks unselected. Only empty trimmed fields are rejected, each with its own
     * toast.
     */
    @OnClick(R.id.btn_login)
    public void onLogin() {

        String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            Toast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            Toast("请输入密码");
        } else {
            // The catch covers only building and submitting the request. A failure reported later
            // by the network layer does not reach this toast.
            try {

                doLogin(username, password);

            } catch (Exception e) {
                e.printStackTrace();
                Toast("登录失败，请重试");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login_register, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.to_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                // Request code 10 is matched in onActivityResult, so a successful registration
                // also closes the login screen.
                startActivityForResult(intent, 10);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void doLogin(String username, String password) {
        LoginApi loginApi = new LoginApi(httpListener, this);
        loginApi.setUsername(username);
        loginApi.setPassword(password);
        HttpPost(loginApi);
    }


    private void doWeChatLogin(WXUserEntity wxUser) {
        Logger("执行登录：" + new Gson().toJson(wxUser));
        // Unlike httpListener, this callback also overrides the cache, cancel, error and
        // completion hooks. Each one calls super first and then only logs.
        WeChatLoginApi weChatLoginApi = new WeChatLoginApi(new HttpOnNextListener<BaseResultEntity<UserEntity>>() {

            @Override
            public void onNext(BaseResultEntity<UserEntity> result) {
                Logger("wx登陆：" + result.toString());
                if (result.getResult() != null) {
                    saveUserInfo(result.getResult());
                }
            }

            @Override
            public void onCacheNext(String cache) {
                super.onCacheNext(cache);
                Logger("onCacheNext");
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Logger("onCancel");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger("onError");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                Logger("onCompleted");
            }
        }, this);
        weChatLoginApi.setNickname(wxUser.getNickname());
        weChatLoginApi.setHeadurl(wxUser.getHeadimgurl());
        // Concatenating with "" sends sex as text whatever its type, so 1 becomes "1".
        weChatLoginApi.setSex("" + wxUser.getSex());
        weChatLoginApi.setUnionid(wxUser.getUnionid());
        HttpPost(weChatLoginApi);
    }


    /**
     * Shared success step for both login paths. It registers the uid for push, upserts the user
     * into the local database, and stores uid, avatar URL and nickname in preferences.
     */
    private void saveUserInfo(UserEntity userEntity) {
        JPushUtils.registerTo(this, userEntity.getUid());

        App.getDB().getUserEntityDao().insertOrReplace(userEntity);
        Logger("保存登录用户成功。。。。。。。");
        Preference.create(this).setPrefString("userId", userEntity.getUid());
        Preference.create(this).setPrefString("user_head_url", userEntity.getHeadurl());
        Preference.create(this).setPrefString("user_nick_name", userEntity.getNickname());

        // An empty pid or the value "0" opens InputInviteCodeActivity with request code 9, and
        // this screen stays open until that one reports RESULT_OK. Any other pid ends login at
        // once with RESULT_OK.
        if (TextUtils.isEmpty(userEntity.getPid()) || TextUtils.equals("0", userEntity.getPid())) {
            Intent intent = new Intent(this, InputInviteCodeActivity.class);
            startActivityForResult(intent, 9);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes finish with RESULT_OK, so the caller sees success whether the user
        // completed the invite-code step or registered. Any other result, such as backing out,
        // leaves the login screen open.
        if (9 == requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        if (10 == requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * 发起登录请求
     */
    private void startWeChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat for profile access. The result does not return to
        // this method; the screen only continues when a WXLoginEvent arrives in onEvent.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        App.wechatApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding this destroyed activity and delivering
        // events to it.
        EventBus.getDefault().unregister(this);

    }
}
