/*
 * Binds an email and password to the signed-in user after an SMS check. A mobile number typed in
 * the username field gets a code through SMSSDK while handler counts down on the send text, and
 * typing a 4-character code submits that code. SDK results are passed to codeHandler so the UI
 * changes run on the main thread. A passing check enables btn_register, whose click posts
 * BindEmailApi with the trimmed username and password; a non-null reply hands that username back
 * to the caller and finishes. onDestroy drops pending countdown messages and unregisters the SMS
 * handlers.
 */
package com.garvaza.www.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garvaza.www.ConfigKey;
import com.garvaza.www.R;
import com.garvaza.www.api.BindEmailApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.util.RegexUtils;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class BindEmailActivity extends ToolBarBaseActivity implements ConfigKey {

    @BindView(R.id.tv_verify_code)
    TextView tv_send_verify_code;

    @BindView(R.id.et_verify_code)
    EditText et_verify_code;

    @BindView(R.id.et_username)
    EditText et_username;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.btn_register)
    Button btn_register;


    /**
     * Set only by getVerifyCode after a number passes the check, and reused when the code is
     * submitted; it stays empty until then.
     */
    private String mobileNumber="";
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Submits as soon as the text reaches exactly 4 characters; shorter or longer input
            // sends nothing.
            if(s!=null && s.length()==4){
                SMSSDK.submitVerificationCode("86",mobileNumber,s.toString().trim());
            }
        }
    };

    /**
     * Created on the main thread during construction, so messages sent from the SMS callback are
     * handled there. arg1 carries the event and arg2 carries the result.
     */
    final Handler codeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // Any result other than RESULT_COMPLETE falls to the else branch, which treats data as
            // a Throwable and prints it before the toast.
            if (result == SMSSDK.RESULT_COMPLETE) {
                // A sent code only shows a toast, while a checked code enables btn_register.
                if(event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                    Toast("验证码已经发送");
                }
                if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                    if(result == SMSSDK.RESULT_COMPLETE) {
                        Toast("验证成功");
                        btn_register.setEnabled(true);
                        btn_register.setEnabled(true);
                    }else{
                        Toast("验证失败");
                        btn_register.setEnabled(false);
                        btn_register.setEnabled(false);
                    }
                }
            }else{
                ((Throwable)data).printStackTrace();
                Toast("验证码错误");
            }
        }
    };

    /**
     * Countdown state shared with handler. It starts at 60 and is reset to 60 when it hits 0,
     * ready for the next send.
     */
    private int secondsLeft=60;
    final Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg){
            switch (msg.what) {
                case 1:
                    // Each tick decrements before showing, so the first tick shows ·59·. After 60
                    // ticks, about 60 s, secondsLeft reaches 0 and the text turns back into a
                    // tappable send label.
                    secondsLeft--;
                    tv_send_verify_code.setEnabled(false);
                    tv_send_verify_code.setText(String.format("·%d·",secondsLeft));
                    tv_send_verify_code.setTextColor(Color.parseColor("#222222"));
                    // While seconds remain, the handler posts itself the next tick 1 s later.
                    if(secondsLeft>0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    }else{
                        tv_send_verify_code.setEnabled(true);
                        tv_send_verify_code.setText("获取验证码");
                        tv_send_verify_code.setTextColor(getResources().getColor(R.color.app_theme_color));
                        secondsLeft=60;
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("");
    }

    @Override
    protected void initData() {

        // 初始化SDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        // SDK callbacks are only logged and copied into a message; the work happens in
        // codeHandler.
        EventHandler eventHandler = new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                Logger("e:"+event+"--r:"+result);
                Message msg = codeHandler.obtainMessage();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                codeHandler.sendMessage(msg);
                super.afterEvent(event, result, data);
            }
        };
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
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
                // The selected state is set only when the password has at least 6 characters and
                // the username is not empty; for example, 5 characters clears it. It is checked
                // only on password edits.
                if(s!=null && s.length()>=6){
                    if(et_username.getText().toString().trim().length()>0) {
                        if(!btn_register.isSelected())
                            btn_register.setSelected(true);
                    }else{
                        if(btn_register.isSelected())
                            btn_register.setSelected(false);
                    }
                }else{
                    if(btn_register.isSelected())
                        btn_register.setSelected(false);
                }
            }
        });

        // The shared textWatcher submits the code automatically.
        et_verify_code.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.tv_verify_code)
    public void getVerifyCode(){
        String userName=et_username.getText().toString().trim();
        if(RegexUtils.checkMobile(userName)){
            // The countdown starts only for a mobile number that passes the check. Its first tick
            // comes after 1 s; the text is disabled at once, so a second tap sends nothing.
            tv_send_verify_code.setEnabled(false);
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 1000);
            Logger("手机号："+userName);
            SMSSDK.getVerificationCode("86", userName);
            mobileNumber=userName;
        }else{
            Toast("请输入正确的手机号码");
        }
    }

    @OnClick(R.id.btn_register)
    public void onRegister(){
        String userName=et_username.getText().toString().trim();
        String userPass=et_password.getText().toString().trim();

        // Only emptiness is checked here; the username is sent unchanged as the email.
        if(TextUtils.isEmpty(userName)){
            Toast("请输入用户名");
        }else if(TextUtils.isEmpty(userPass)){
            Toast("请输入密码");
        }else {
            doBindEmail(userName,userPass);
        }
    }


    /**
     * 请求绑定
     * **/
    private void doBindEmail(String userName,String userPass) {
        // The reply is delivered to httpListener.
        BindEmailApi bindEmailApi=new BindEmailApi(httpListener,this);
        bindEmailApi.setUid(getUID());

        bindEmailApi.setEmail(userName);
        bindEmailApi.setPasswd(userPass);

        HttpPost(bindEmailApi);
    }



    HttpOnNextListener httpListener=new HttpOnNextListener<BaseResultEntity<UserEntity>>(){
        @Override
        public void onNext(BaseResultEntity<UserEntity> result) {
            Logger("绑定邮箱："+result.toString());

            // A null result leaves the screen open. Otherwise, the trimmed username goes back as
            // the data extra with RESULT_OK.
            if(result.getResult()!=null){
                Intent intent=new Intent();
                intent.putExtra("data",et_username.getText().toString().trim());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the countdown from touching views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);

        SMSSDK.unregisterAllEventHandler();
    }
}
