/*
 * Registers a new account after the user proves ownership of a phone number by SMS code, then
 * stores the returned user locally. getVerifyCode sends the code and starts a 60-step countdown on
 * the button. The SMS SDK callback is forwarded into codeHandler, which enables the register
 * button once a 4-character code is accepted. onRegister re-checks the inputs and posts
 * RegisterApi, and httpListener passes the returned user to saveUserInfo. saveUserInfo either
 * opens the invite-code screen (request 9) or finishes with RESULT_OK, and onActivityResult
 * finishes the same way when that screen returns OK.
 */
package com.garvaza.www.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.selvenor.utils.Preference;
import com.garvaza.www.App;
import com.garvaza.www.ConfigKey;
import com.garvaza.www.R;
import com.garvaza.www.api.RegisterApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.util.JPushUtils;
import com.garvaza.www.util.RegexUtils;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class RegisterActivity extends ToolBarBaseActivity implements ConfigKey {

    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.tv_verify_code)
    TextView tv_send_verify_code;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;

    /**
     * Number the last code was requested for; it stays empty until getVerifyCode accepts a number,
     * and onRegister and the code submission both rely on it.
     */
    private String mobileNumber = "";

    /**
     * Verification watcher attached to et_verify_code: typing a 5th character does not submit
     * again, but deleting back to 4 characters submits again.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length test runs on the raw text, but the submitted code is trimmed, so "12 3"
            // (length 4) submits "12 3" while " 123" submits "123".
            if (s != null && s.length() == 4) {//验证验证码
                SMSSDK.submitVerificationCode("86", mobileNumber, s.toString().trim());
            }
        }
    };

    /**
     * Created during field initialisation on the activity's thread, so messages forwarded from the
     * SDK callback are handled there and can touch views.
     */
    final Handler codeHandler = new Handler() {
        public void handleMessage(Message msg) {
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    Toast("验证码已经发送");
                }
                // Only a successful code submission enables btn_register; until then the button
                // stays in whatever enabled state the layout gives it.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        Toast("验证成功");
                        btn_register.setEnabled(true);
                        btn_register.setEnabled(true);
                    } else {
                        Toast("验证失败");
                        btn_register.setEnabled(false);
                        btn_register.setEnabled(false);
                    }
                }
            } else {
                ((Throwable) data).printStackTrace();
                Toast("验证码错误");
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("");
    }

    @Override
    protected void initData() {
        //初始化SMSSDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

        // 注册一个事件回调，用于处理SMSSDK接口请求的结果
        SMSSDK.registerEventHandler(new EventHandler() {
            // Copies the SDK's event, result and payload into a message rather than handling them
            // here, so every toast and button change happens inside codeHandler.
            public void afterEvent(int event, int result, Object data) {
                Logger("e:" + event + "--r:" + result);
                Message msg = codeHandler.obtainMessage();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                codeHandler.sendMessage(msg);

                super.afterEvent(event, result, data);
            }
        });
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
                // The selected state (not the enabled state) tracks "password has at least 6
                // characters and username is not blank"; only edits to the password field re-run
                // this check.
                if (s != null && s.length() >= 6 && et_username.getText().toString().trim().length() > 0) {
                    if (!btn_register.isSelected()) {
                        btn_register.setSelected(true);
                    }
                } else {
                    if (btn_register.isSelected()) {
                        btn_register.setSelected(false);
                    }
                }
            }
        });

        et_verify_code.addTextChangedListener(textWatcher);

        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.tv_verify_code)
    public void getVerifyCode() {
        String username = et_username.getText().toString().trim();

        // An invalid number shows a toast and leaves mobileNumber and the countdown untouched.
        if (RegexUtils.checkMobile(username)) {
            // Disabled at once, so a second tap before the first tick sends no second code.
            tv_send_verify_code.setEnabled(false);
            // The first tick is delayed by one second, so the countdown display starts at "·59·"
            // rather than 60.
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 1000);
            Logger("手机号：" + username);
            SMSSDK.getVerificationCode("86", username);
            // Recorded after the send request so a later submission in textWatcher and the match
            // check in onRegister use this exact number.
            mobileNumber = username;
        } else {
            Toast("请输入正确的手机号码");
        }
    }

    @OnClick(R.id.btn_register)
    public void onRegister() {
        String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        // The checks run in this order and the first failing one shows its toast, so with no code
        // requested the other fields are never checked.
        if (mobileNumber.isEmpty())
            Toast("请先获取验证码");
        else if (TextUtils.isEmpty(username)) {
            Toast("请输入用户名");
        } else if (!TextUtils.equals(mobileNumber, username)) {
            Toast("您已修改手机号，请重新获取验证码");
        } else if (TextUtils.isEmpty(password)) {
            Toast("请输入密码");
        } else {
            // Only exceptions thrown while building and posting the request are caught here; a
            // failed server response arrives through httpListener instead.
            try {
                doRegister(username, password);
            } catch (Exception e) {
                e.printStackTrace();
                Toast("注册失败，请重试");
            }
        }
    }

    private void doRegister(String username, String password) {

        // httpListener receives the parsed result, so the registration flow continues in
        // saveUserInfo rather than here.
        RegisterApi registerApi = new RegisterApi(httpListener, this);
        registerApi.setUsername(username);
        registerApi.setPassword(password);
        HttpPost(registerApi);
    }

    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<UserEntity>>() {
        @Override
        public void onNext(BaseResultEntity<UserEntity> result) {
            Logger("注册后登陆：" + result.toString());

            // A response with a null result is only logged; the screen stays open and nothing is
            // saved.
            if (result.getResult() != null)
                saveUserInfo(result.getResult());
        }

    };

    private void saveUserInfo(UserEntity userEntity) {

        // Registers the push channel under the new user's uid before anything is written locally.
        JPushUtils.registerTo(this, userEntity.getUid());

        // insertOrReplace means a user already stored with the same key is overwritten rather than
        // duplicated.
        App.getDB().getUserEntityDao().insertOrReplace(userEntity);
        Logger("保存登录用户成功。。。。。。。");

        Preference.create(this).setPrefString("userId", userEntity.getUid());
        Preference.create(this).setPrefString("user_head_url", userEntity.getHeadurl());
        Preference.create(this).setPrefString("user_nick_name", userEntity.getNickname());

        // A pid that is empty or the string "0" sends the user to the invite-code screen; any
        // other pid finishes registration at once.
        if (TextUtils.isEmpty(userEntity.getPid()) || TextUtils.equals("0", userEntity.getPid())) { //填写邀请码
            Intent intent = new Intent(this, InputInviteCodeActivity.class);
            // Request code 9 is the one onActivityResult matches; the activity stays open until
            // that screen returns.
            startActivityForResult(intent, 9);

        } else {

            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Countdown for the send-code button: each message with what == 1 lowers secondsLeft by one
     * and schedules the next tick one second later.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    secondsLeft--;
                    tv_send_verify_code.setEnabled(false);
                    tv_send_verify_code.setText(String.format("·%d·", secondsLeft));
                    tv_send_verify_code.setTextColor(Color.parseColor("#222222"));
                    // Trace: 60 becomes 59, then 58 and so on; the tick that reaches 0 re-enables
                    // the button, restores its label and colour, and resets to 60, about 60
                    // seconds after the tap.
                    if (secondsLeft > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        tv_send_verify_code.setEnabled(true);
                        tv_send_verify_code.setText("获取验证码");
                        tv_send_verify_code.setTextColor(getResources().getColor(R.color.app_theme_color));
                        secondsLeft = 60;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Remaining countdown steps; only the handler changes it and it is back at 60 whenever no
     * countdown is running.
     */
    private int secondsLeft = 60;//总共时长

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result from the invite-code screen leaves the user on this screen.
        if (9 == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none runs against views of a destroyed activity, then
        // detaches every SMS event handler.
        handler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterAllEventHandler();
    }
}
