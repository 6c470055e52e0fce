/*
 * A settings screen offering logout, a version check, a link to the welcome screen, a cache-clear
 * message and an app-rating prompt. initData shows the logout button only when a saved userId
 * exists, then starts the version request. The request's listener compares the installed
 * versionCode with the server's and stores the outcome in hasNewVersion and versionEntity. The
 * version row's click reads those two fields to decide whether to open the upgrade dialog. Logout
 * wipes stored preferences and user rows and returns RESULT_OK to the caller.
 */
package com.garvaza.www.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.dialog.DialogUtil;
import com.selvenor.utils.Preference;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.api.CheckVersionApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.entity.VersionEntity;
import com.garvaza.www.util.AppEvaluateUtils;
import com.garvaza.www.util.Utils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class SettingActivity extends ToolBarBaseActivity {

    @BindView(R.id.tv_welcome)
    TextView tv_welcome;
    @BindView(R.id.tv_clear_cache)
    TextView tv_clear_cache;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.lin_check_version)
    LinearLayout lin_check_version;
    @BindView(R.id.tv_check_version)
    TextView tv_check_version;
    @BindView(R.id.lin_evaluate_app)
    LinearLayout lin_evaluate_app;
    /**
     * This stays false until a response reports a newer version, so tapping the version row before
     * the response arrives does nothing.
     */
    boolean hasNewVersion = false;
    VersionEntity versionEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar(R.string.me_setting);
    }

    @Override
    protected void initData() {
        String uid = Preference.create(this).getPrefString("userId", "");
        if (TextUtils.isEmpty(uid)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so nearby rows do
            // not shift for signed-out users.
            btn_logout.setVisibility(View.INVISIBLE);
        } else {
            btn_logout.setVisibility(View.VISIBLE);
        }
        checkVersion();
    }

    @OnClick(R.id.btn_logout)
    public void doLogout() {
        DialogUtil.create(this).showAlertDialog("退出登录？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears every stored preference, not only userId, and then every UserEntity row.
                // Only then does it report RESULT_OK so the caller can react to the logout.
                Preference.create(SettingActivity.this).clearPreference();
                App.getDB().deleteAll(UserEntity.class);
                SettingActivity.this.setResult(Activity.RESULT_OK);
                SettingActivity.this.finish();
            }
        }, "取消", null);
    }

    @OnClick({R.id.tv_welcome, R.id.tv_clear_cache,
            R.id.lin_check_version, R.id.lin_evaluate_app})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_welcome:
                startToWelcome();
                break;
            case R.id.tv_clear_cache:
                DialogUtil.create(this).showAlertDialog("清理成功");
                break;
            case R.id.lin_check_version:
                // Both checks are needed because versionEntity is set by any non-null response,
                // including one that is not newer.
                if (hasNewVersion && versionEntity != null) {
                    upgradeDialog(versionEntity.getA_desc(), versionEntity.getMarket_url());
                }
                break;
            case R.id.lin_evaluate_app:
                AppEvaluateUtils.startMarketHint(this);
                break;
        }
    }

    private void startToWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // The welcome screen receives "not_none" under the key "data"; how it is used is decided
        // in WelcomeActivity.
        intent.putExtra("data", "not_none");
        startActivity(intent);
    }

    HttpOnNextListener checkVersionHttpListener = new HttpOnNextListener<BaseResultEntity<VersionEntity>>() {
        @Override
        public void onNext(BaseResultEntity<VersionEntity> result) {
            String localVersion = getVersion();
            // Only a response with a result changes anything. A null result leaves the label and
            // both fields as they were.
            if (result != null && result.getResult() != null) {
                versionEntity = result.getResult();
                // Versions are compared as numbers, so "10" is newer than "9".
                if (!localVersion.equals(versionEntity.getVersion())) {
                    //new compare to local
                    if (Integer.parseInt(localVersion) < Integer.parseInt(versionEntity.getVersion())) {
                        hasNewVersion = true;
                        tv_check_version.setText("发现新版本");
                        tv_check_version.setTextColor(Color.RED);
                    } else {
                        // Reached when the server's version is lower. For example, local 12 and
                        // server 10: the strings differ, but 12 is not less than 10, so the label
                        // says up to date.
                        hasNewVersion = false;
                        tv_check_version.setText("已是最新");
                        tv_check_version.setTextColor(getResources().getColor(R.color.edittext_hint_color));
                    }
                } else {
                    //no new
                    hasNewVersion = false;
                    tv_check_version.setText("已是最新");
                    tv_check_version.setTextColor(getResources().getColor(R.color.edittext_hint_color));
                }
            }
        }
    };

    /**
     * Runs once per opening of the screen, from initData. The response arrives through
     * checkVersionHttpListener.
     */
    private void checkVersion() {
        CheckVersionApi checkVersionApi = new CheckVersionApi(checkVersionHttpListener, this);
        HttpPost(checkVersionApi);
    }

    /**
     * Returns the versionCode as a string (12 becomes "12") so it can be compared with the
     * server's version string. If the lookup throws, it returns the empty string.
     */
    private String getVersion() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public void upgradeDialog(String content, final String downUrl) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_version_upgrde, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_upgrade_content);
        // The description is parsed as HTML, so tags sent by the server format the text.
        tv_content.setText(Html.fromHtml(content));
        // The dialog takes 70% of the screen width. Only the two registered ids, cancel and
        // confirm, reach the click listener.
        new TDialog.Builder(getSupportFragmentManager())
                .setDialogView(dialogView)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                // The dialog is dismissed before the browser opens the download
                                // link.
                                tDialog.dismiss();
                                Utils.startSystemBrowser(SettingActivity.this, downUrl);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }
}
