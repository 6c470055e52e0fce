/*
 * Lets the user enter an invite code to bind to their account, or skip this step from the menu. A
 * click with non-blank text posts the code together with the uid. When the reply code is 1, the
 * returned uid is saved as the pid of the stored user record and the screen closes with RESULT_OK.
 * Any other reply shows the server message.
 */
package com.garvaza.www.ui;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.api.BindInviteCodeApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.InviteEntity;
import com.garvaza.www.entity.UserEntity;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class InputInviteCodeActivity extends ToolBarBaseActivity {

    @BindView(R.id.et_input_code)
    EditText et_input_code;
    @BindView(R.id.btn_bind)
    Button btn_bind;

    @Override
    protected int getLayout() {
        return R.layout.activity_input_invite_code;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("");
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_skip, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_skip) {
            // Skipping returns the same RESULT_OK as a successful bind, so the caller cannot tell
            // the two apart.
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_bind)
    public void bindClick() {
        String inviteCode = et_input_code.getText().toString().trim();
        // Blank or whitespace-only input is ignored without a message.
        if (!TextUtils.isEmpty(inviteCode))
            bindCode(inviteCode);
    }

    private HttpOnNextListener httpOnNextListener = new HttpOnNextListener<BaseResultEntity<InviteEntity>>() {
        @Override
        public void onNext(BaseResultEntity<InviteEntity> result) {
            Logger("绑定二维码：" + result);
            if (1 == result.getCode()) {
                // Loads the stored user by the current uid, sets pid to the inviter's uid and
                // writes the record back before closing.
                UserEntity user = App.getDB().getUserEntityDao().load(getUID());
                user.setPid(result.getResult().getUid());
                App.getDB().getUserEntityDao().update(user);
                setResult(RESULT_OK);
                finish();
            } else {
                Toast(result.getMessage());
            }
        }
    };


    private void bindCode(String input) {
        BindInviteCodeApi bindInviteCodeApi = new BindInviteCodeApi(httpOnNextListener, this);
        bindInviteCodeApi.setUid(getUID());
        // No progress indicator is shown for this request.
        bindInviteCodeApi.setShowProgress(false);
        bindInviteCodeApi.setGcode(input);
        HttpPost(bindInviteCodeApi);
    }


}
