/*
 * Lets the user change their nickname. The field is prefilled from the stored preference, and the
 * submit button's selected state follows whether the field holds any text. A click validates the
 * trimmed input before posting it through EditNickApi. The submitted value is kept in newNick
 * because the result listener runs later and has no other way to reach it. On success that value
 * is written to the preference and, if a local user record was loaded in initData, to the database
 * too; the activity then returns RESULT_OK and closes.
 */
package com.garvaza.www.ui;

import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.utils.Preference;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.api.EditNickApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.UserEntity;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

/**
 * 当前类注释:修改个人信息
 */

public class InputUserInfoActivity extends ToolBarBaseActivity {

    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.btn_submit)
    AppCompatButton btn_submit;

    /**
     * Nickname shown when the screen opens; onClick refuses a submit equal to it, so an unchanged
     * name never reaches the server.
     */
    private String lastNickname = "";
    private String newNick = "";

    UserEntity userEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_input_userinfo;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("修改昵称");
    }

    @Override
    protected void initData() {
        // This may be null when no record exists for getUID(); the success listener checks for
        // that before updating it.
        userEntity = App.getDB().getUserEntityDao().load(getUID());
        lastNickname = Preference.create(this).getPrefString("user_nick_name", "");
        et_input.setText(lastNickname);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selection follows whether the field holds any characters, including spaces
                // alone, so the click handler still checks the trimmed text itself.
                if (s != null && s.length() > 0) {
                    if (!btn_submit.isSelected())
                        btn_submit.setSelected(true);
                } else {
                    if (btn_submit.isSelected())
                        btn_submit.setSelected(false);
                }

            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Trimming means "  Bob " is compared and sent as "Bob", and input of only spaces counts
        // as empty.
        String inputText = et_input.getText().toString().trim();

        if (TextUtils.isEmpty(inputText)) {
            Toast("请输入昵称");
            return;
        }
        if (TextUtils.equals(lastNickname, inputText)) {
            Toast("内容未改变");
            return;
        }

        submitNickName(inputText);
    }

    /**
     * 提交修改
     *
     * @param nickname
     */
    private void submitNickName(String nickname) {
        // Saved before posting so onNext can store exactly the value that was submitted.
        newNick = nickname;
        EditNickApi editNickApi = new EditNickApi(editNickHttpListener, this);
        editNickApi.setUid(getUID());
        editNickApi.setNickname(nickname);
        HttpPost(editNickApi);
    }

    HttpOnNextListener editNickHttpListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            Logger("修改昵称："+result.toString());
            // The preference is written before the database record, so the next opening of this
            // screen shows the new name even when no record was loaded.
            Preference.create(InputUserInfoActivity.this).setPrefString("user_nick_name", newNick);
            if (userEntity != null) {
                userEntity.setNickname(newNick);
                App.getDB().getUserEntityDao().update(userEntity);
            }
            Toast("修改成功");
            setResult(RESULT_OK);
            finish();
        }
    };

}
