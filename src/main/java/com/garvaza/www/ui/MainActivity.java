/*
 * Hosts the app's four bottom tabs. It swaps one of four fragments into a shared container and
 * keeps the tab buttons' selected state in step with currentTabIndex. On startup it asks for
 * storage and phone-state permissions on API 23 and above, checks the server for a newer version
 * and offers a browser download, and shows the unread push-message count kept in preferences. A
 * receiver for the PUSH_MSG_NUM_NOTIFY action goes through a Handler to refresh that badge and the
 * timeline tab's own count. initData uses mTabs built in initView, so initView has to run first.
 * The receiver registered in initData is removed in onDestroy.
 */
package com.garvaza.www.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.dialog.DialogUtil;
import com.selvenor.permission.PermissionListener;
import com.selvenor.utils.Preference;
import com.google.gson.Gson;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.api.CheckVersionApi;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.entity.VersionEntity;
import com.garvaza.www.ui.fragment.ConcernFragment;
import com.garvaza.www.ui.fragment.HomeFragment;
import com.garvaza.www.ui.fragment.MeFragment;
import com.garvaza.www.ui.fragment.TimeLineFragment;
import com.garvaza.www.util.Utils;
import com.garvaza.www.view.CreateTimeLineDialog;
import com.garvaza.www.widget.BottomTabButton;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.umeng.analytics.MobclickAgent;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class MainActivity extends MBaseActivity {

    /**
     * Parallel arrays: mTabs[i] is the button for fragments[i]. Indices 0 to 3 follow the order
     * tab1 to tab4.
     */
    private BottomTabButton[] mTabs;
    private MBaseFragment[] fragments;

    /**
     * Target tab of the latest switch. It starts at 0, which is why initData shows fragments[0]
     * first.
     */
    private int index;
    // 当前fragment的index
    private int currentTabIndex = 0;

    @BindView(R.id.tv_unread_notify_msg)
    TextView tv_unread_notify_msg;

    @BindView(R.id.tab_center)
    ImageButton ib_center;

    @Override
    protected boolean needShowDefaultStatusBar() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();

        mTabs = new BottomTabButton[4];
        mTabs[0] = findViewById(R.id.tab1);
        mTabs[1] = findViewById(R.id.tab2);
        mTabs[2] = findViewById(R.id.tab3);
        mTabs[3] = findViewById(R.id.tab4);


        // Runtime permission requests exist only from API 23. Earlier versions grant these
        // permissions at install, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            requestPermissions(mPermissionList, permissionListener);
        }

    }

    @Override
    protected void initData() {

        fragments = new MBaseFragment[4];
        fragments[0] = new HomeFragment();
        fragments[1] = new ConcernFragment();
        fragments[2] = new TimeLineFragment();
        fragments[3] = new MeFragment();


        // Marks the first tab as selected to match currentTabIndex 0 before the first fragment is
        // shown.
        mTabs[0].setSelected(true);
        // 添加显示第一个fragment
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragments[index], R.id.fragment_container);

        this.checkVersion();
        refreshUnreadMsgNumber();
        // The unregister in onDestroy relies on this call having run.
        registerPushReceiver();
    }

    private void registerPushReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("PUSH_MSG_NUM_NOTIFY");
        registerReceiver(pushReceiver,filter);
    }

    private void unRegisterPushReceiver(){
        unregisterReceiver(pushReceiver);
    }

    /**
     * Hides the badge without touching the stored count, so the next refreshUnreadMsgNumber shows
     * it again if the count is still not zero.
     */
    public void hideUnreadMsgNumber(){
        tv_unread_notify_msg.setVisibility(View.INVISIBLE);
    }


    /**
     * Reads the PUSH_MSG_NUM preference, which defaults to 0. Zero hides the badge; a value of 3
     * shows "3". INVISIBLE keeps the badge's layout space, so nearby views do not shift.
     */
    private void refreshUnreadMsgNumber() {
        int push_msg_num= Preference.create(this).getPrefInt("PUSH_MSG_NUM",0);
        if(push_msg_num==0){
            tv_unread_notify_msg.setVisibility(View.INVISIBLE);
        }else {
            tv_unread_notify_msg.setVisibility(View.VISIBLE);
            tv_unread_notify_msg.setText(String.valueOf(push_msg_num));
        }
    }


    @Override
    protected void initEvent() {



    }

    /**
     * button点击事件
     *
     * @param view
     */
    public void onTabClick(View view) {
        // An id other than tab1 to tab4 leaves index at its previous value, so the current
        // fragment is shown again. Choosing tab3 also shows the hint bubble on the center button
        // every time.
        switch (view.getId()) {
            case R.id.tab1:
                index = 0;
                break;
            case R.id.tab2:
                index = 1;
                break;
            case R.id.tab3:
                index = 2;
                showCreateTimeLineHint();
                break;
            case R.id.tab4:
                index = 3;
                break;
        }


        addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragments[index], R.id.fragment_container);

        // The old tab is deselected before the new one is selected. When the same tab is tapped
        // again, both refer to one button, and it ends up selected.
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;


    }

    /**
     * Switches tabs from code rather than from a click. For index 1 it first calls doAddAction on
     * the ConcernFragment, then shows it. tabIndex must be 0 to 3 because it indexes both arrays
     * directly.
     */
    public void changeTabSelected(int tabIndex) {

        index = tabIndex;

        if (tabIndex == 1) {
            ((ConcernFragment) fragments[index]).doAddAction();
        }

        addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragments[index], R.id.fragment_container);

        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    @OnClick(R.id.tab_center)
    public void onCenterTabClick() {
        // Creating a timeline entry needs a signed-in user, so an empty uid opens the login screen
        // instead. That screen is started without a request code, so its result is not seen here.
        if (!Utils.isEmpty(getUID())) {
            CreateTimeLineActivity.start(this);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

        }
    }

    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive forwards to the handler instead of refreshing directly. handleMessage does
            // not check the message code and refreshes on any message.
            jpushHandler.sendEmptyMessage(1);
        }
    };

    /**
     * A Handler made with no arguments binds to the looper of the thread that creates the
     * activity, so the UI refresh runs on the main thread.
     */
    private Handler jpushHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //进行UI操作
            refreshUnreadMsgNumber();
            // Also refreshes the timeline tab's own unread count when its fragment exists.
            if(fragments[2]!=null){
                ((TimeLineFragment) fragments[2]).refreshUnreadMsgNumber();
            }
        }
    };


    private void checkVersion() {
        CheckVersionApi checkVersionApi = new CheckVersionApi(checkVersionHttpListener, this);
        HttpPost(checkVersionApi);
    }

    /**
     * Returns the installed versionCode as a decimal string, so 12 gives "12". If the package
     * lookup fails, it returns an empty string.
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


    /**
     * Offers an upgrade only when the server version differs from the local one and is greater as
     * a number. For example, local "9" and server "10" show the dialog. A null reply or result
     * does nothing.
     */
    HttpOnNextListener checkVersionHttpListener = new HttpOnNextListener<BaseResultEntity<VersionEntity>>() {

        @Override
        public void onNext(BaseResultEntity<VersionEntity> result) {
            String localVersion = getVersion();
            if (result != null && result.getResult() != null) {
                VersionEntity entity = result.getResult();
                if (!localVersion.equals(entity.getVersion())) {
                    if (Integer.parseInt(localVersion) < Integer.parseInt(entity.getVersion())) {
                        upgradeDialog(entity.getA_desc(), entity.getMarket_url());
                    }
                }
            }

        }
    };


    /**
     * content is rendered as HTML, and the dialog takes 70% of the screen width. Cancel only
     * closes the dialog; confirm closes it and opens downUrl in the system browser.
     */
    public void upgradeDialog(String content, final String downUrl) {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_version_upgrde, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_upgrade_content);
        tv_content.setText(Html.fromHtml(content));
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
                                tDialog.dismiss();
                                Utils.startSystemBrowser(MainActivity.this, downUrl);
                                break;


                        }

                    }
                })
                .create()
                .show();

    }

    /**
     * 动态申请权限
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted() {
            // 权限申请成功

        }

        @Override
        public void onDenied(List<String> deniedPermission) {
            Logger(new Gson().toJson(deniedPermission));

            // Any denied permission shows an alert that points the user to the app's permission
            // settings. '去设置' opens this app's system details page, where the user can grant the
            // permissions by hand. '取消' passes a null listener and only closes the alert.
            if (deniedPermission.size() > 0) {

                DialogUtil.create(MainActivity.this).showAlertDialog("部分功能需要权限，请点击'设置'-'权限管理'-打开对应权限", "取消", null, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package: URI tells the settings screen which app's details page to
                        // open.
                        intent.setData(Uri.parse("package:" + App.getInstance().getPackageName()));
                        startActivity(intent);
                    }
                });
            }


        }
    };

    /**
     * 显示引导点击创建事件的提示，5秒后自动关闭
     */
    private void showCreateTimeLineHint() {
        // The themed bubble is attached to a dialog anchored on the center button, so the hint
        // points at where a timeline entry is created.
        BubbleLayout bl = new BubbleLayout(this);
        bl.setBubbleColor(getResources().getColor(R.color.app_theme_color));
        final CreateTimeLineDialog hintDialog = new CreateTimeLineDialog(this);
        hintDialog.setClickedView(ib_center);
        hintDialog.setBubbleLayout(bl);
        hintDialog.show();

        // Closes the hint after 5000 ms. The checks skip the dismiss when the dialog was already
        // closed or the activity is finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hintDialog != null && hintDialog.isShowing() && !isFinishing()) {
                    hintDialog.dismiss();
                }
            }
        }, 5000);


    }

    @Override
    public void onResume() {
        // Analytics page timing: onPageStart here pairs with onPageEnd in onPause under the same
        // "HomeView" name.
        MobclickAgent.onPageStart("HomeView");
        super.onResume();

    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("HomeView");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the receiver from posting to the handler of a destroyed
        // activity.
        unRegisterPushReceiver();
    }
}
