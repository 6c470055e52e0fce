/*
 * Shows the signed-in user's profile and lets them change the avatar, edit the nickname, bind an
 * email and bind WeChat. initData loads the user row from the local database by the stored user
 * id, fills the labels, and looks up the inviter when there is one. Every edit runs in another
 * screen or app started with startActivityForResult, and onActivityResult sends each result to its
 * handler by request code. Avatar edits go from camera or gallery to compressAndUpload and then to
 * doUpdataImage. WeChat binding sends an auth request, receives a WXLoginEvent through EventBus,
 * and posts it with doBindWX, so the EventBus registration in initData must exist before that
 * event arrives.
 */
package com.garvaza.www.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.dialog.AutoProgressDialog;
import com.selvenor.dialog.DialogUtil;
import com.selvenor.permission.PermissionListener;
import com.selvenor.utils.Preference;
import com.google.gson.Gson;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.api.BindWeChatApi;
import com.garvaza.www.api.MasterInfoApi;
import com.garvaza.www.api.UploadHeadApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.InviteEntity;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.event.WXLoginEvent;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.util.UriToPathUtil;
import com.garvaza.www.wxapi.WXUserEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述：个人资料页面
 **/
public class CurrentUserActivity extends ToolBarBaseActivity {
    /**
     * ButterKnife fills these views when the layout is bound, which happens before initView and
     * initData use them.
     */
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_weixin)
    TextView tv_weixin;
    @BindView(R.id.tv_invite_head)
    ImageView iv_invite_head;
    @BindView(R.id.tv_invite_name)
    TextView tv_invite_nick;

    @BindView(R.id.lin_user_head)
    LinearLayout lin_user_head;
    @BindView(R.id.lin_user_nick)
    LinearLayout lin_nickname;
    @BindView(R.id.lin_user_city)
    LinearLayout lin_city;
    @BindView(R.id.lin_bind_email)
    LinearLayout lin_email;
    @BindView(R.id.lin_bind_weixin)
    LinearLayout lin_weixin;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
     * one must stay distinct.
     */
    private static final int REQUESTCODE_PICK = 1;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 5;
    private static final int CHANGE_NICK = 6;
    private static final int CHOOSE_BE_FROM = 7;
    private static final int BIND_EMAIL = 8;

    /**
     * userEntity is null when the database has no row for the stored id, so every later write to
     * it checks for null first. tempFile is set by toTakePhoto and read when the camera result
     * comes back.
     */
    UserEntity userEntity;
    File tempFile;

    @Override
    protected int getLayout() {
        return R.layout.activity_current_user;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("个人资料");
    }

    @Override
    protected void initData() {
        // An empty id is the default when no user id was saved; a load with it finds no row, so
        // the page keeps its layout defaults and nothing registers with EventBus.
        String uid = Preference.create(this).getPrefString("userId", "");
        userEntity = App.getDB().getUserEntityDao().load(uid);
        if (userEntity != null) {
            GlideManager.loadHeader(this, iv_user_head, userEntity.getHeadurl());
            tv_nickname.setText(userEntity.getNickname());
            tv_city.setText(userEntity.getCity());
            // Unbound fields show a red pending label and bound ones show in black; email shows
            // the address itself, while WeChat only shows a bound state based on unionid.
            if (TextUtils.isEmpty(userEntity.getEmail())) {
                tv_email.setText("待绑定");
                tv_email.setTextColor(Color.RED);
            } else {
                tv_email.setText(userEntity.getEmail());
                tv_email.setTextColor(Color.BLACK);
            }
            if (TextUtils.isEmpty(userEntity.getUnionid())) {
                tv_weixin.setText("待绑定");
                tv_weixin.setTextColor(Color.RED);
            } else {
                tv_weixin.setText("已绑定");
                tv_weixin.setTextColor(Color.BLACK);
            }
            // A pid of "0" or an empty pid means there is no inviter, so the inviter avatar is
            // hidden. Any other value is sent as the mid of a MasterInfoApi request.
            if (TextUtils.equals("0", userEntity.getPid()) || userEntity.getPid().isEmpty()) {
                tv_invite_nick.setText("暂无");
                tv_invite_nick.setTextColor(Color.parseColor("#ffbc2c"));
                iv_invite_head.setVisibility(View.GONE);
            } else {
                tv_invite_nick.setTextColor(Color.BLACK);
                getMasterInfo();
            }
            //光放weixin登录订阅者
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * The avatar row needs camera and storage permissions before the picker sheet opens; the other
     * rows open their screens directly.
     */
    @OnClick({R.id.lin_user_head, R.id.lin_user_nick, R.id.lin_user_city, R.id.lin_bind_email,
            R.id.lin_bind_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_user_head:
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                showButtomDialog();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                // On denial, an alert offers a button that opens this app's system
                                // settings page, which is found through a "package:" URI built
                                // from the app's package name.
                                DialogUtil.create(CurrentUserActivity.this).showAlertDialog(
                                        "当前功能需要读写手机存储权限，请点击'设置'-'权限管理'-打开对应权限",
                                        "取消", null, "去设置", new DialogInterface
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent localIntent = new Intent(Settings
                                                        .ACTION_APPLICATION_DETAILS_SETTINGS);
                                                localIntent.setData(Uri.parse("package:" + App
                                                        .getInstance().getPackageName()));
                                                startActivity(localIntent);
                                            }
                                        });

                            }
                        });

                break;
            case R.id.lin_user_nick:
                startToInputActivity();
                break;
            case R.id.lin_user_city:
                startChooseBeFrom();
                break;
            case R.id.lin_bind_email:
                startToBindEmail();
                break;
            case R.id.lin_bind_weixin:
                startToBindWX();
                break;
            default:
                break;
        }
    }

    private void startToBindEmail() {
        Intent intent = new Intent(this, BindEmailActivity.class);
        startActivityForResult(intent, BIND_EMAIL);
    }

    private void startToInputActivity() {
        Intent intent = new Intent(this, InputUserInfoActivity.class);
        startActivityForResult(intent, CHANGE_NICK);
    }

    private void startChooseBeFrom() {
    }

    /**
     * Bottom sheet at full screen width with camera, album and cancel buttons; each button
     * dismisses the sheet before it starts its action.
     */
    private void showButtomDialog() {
        new TDialog.Builder(getSupportFragmentManager()).setLayoutRes(R.layout
                .dialog_change_avatar).setScreenWidthAspect(this, 1.0f).setGravity(Gravity
                .BOTTOM).addOnClickListener(R.id.tv_open_camera, R.id.tv_open_album, R.id
                .tv_cancel).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        tDialog.dismiss();
                        break;
                    case R.id.tv_open_camera:
                        tDialog.dismiss();
                        try {
                            //判断 Android 版本是否大于等于 23
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        new PermissionListener() {
                                            @Override
                                            public void onGranted() {
                                                toTakePhoto();
                                            }

                                            @Override
                                            public void onDenied(List<String> deniedPermission) {

                                            }
                                        });
                            } else {
                                toTakePhoto();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_open_album:
                        tDialog.dismiss();
                        chooseImage();
                        break;
                }
            }
        }).create().show();
    }

    private void toTakePhoto() {
        // The capture file goes in the root of external storage under a time-stamped name, and it
        // is kept in tempFile so the result handler can find it.
        tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imgUri;
        // Above API 23 the file is shared as a content Uri through the FileProvider authority
        // "<packageName>.fileprovider". On API 23 and below a plain file Uri is used. For example,
        // API 24 takes the FileProvider branch and API 23 takes Uri.fromFile.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //通过FileProvider创建一个content类型的Uri
            imgUri = FileProvider.getUriForFile(this, App.getInstance().getPackageName() +
                    ".fileprovider", tempFile);
        } else {
            imgUri = Uri.fromFile(tempFile);
        }
        /**
         * 此方法为调用相机并得到返回结果
         * **/
        //启动照相程序
        //向启动的intent中添加额外数据，指定传递照片保存路径(在SD卡目录下)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * 选取图片
     */
    private void chooseImage() {
        // Gallery picker limited to images from external media; the chosen item comes back as the
        // data Uri of the result.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUESTCODE_PICK);
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so a capture taken at 14:05:09 gets a name ending in
        // "_140509.jpg" after the date digits.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * resultCode is not examined, so each branch decides by itself whether there is anything to
     * use.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_PICK:
                // These early returns leave the method before super.onActivityResult is reached.
                if (data == null || data.getData() == null) return;
                Uri sourceUri = data.getData();
                // The content Uri is turned into a file system path so Luban can load the image as
                // a File.
                String imgPath = UriToPathUtil.getRealPathFromUri(this, sourceUri);
                compressAndUpload(new File(imgPath));
                break;
            case PHOTO_REQUEST_TAKEPHOTO:
                // If capture is cancelled, no file is written, so the exists check is what skips
                // the upload.
                if (tempFile.exists()) {
                    compressAndUpload(tempFile);
                }
                break;
            case CHANGE_NICK:
                // The new nickname is read from the "user_nick_name" preference instead of the
                // result Intent. It updates the in-memory entity and the label.
                String nickname = Preference.create(this).getPrefString("user_nick_name", "");
                if (userEntity != null) {
                    userEntity.setNickname(nickname);
                }
                tv_nickname.setText(nickname);
                break;
            case CHOOSE_BE_FROM:
                // Same pattern as the nickname branch, but with the preference key "data" and the
                // city label.
                String befrom = Preference.create(this).getPrefString("data", "");
                if (userEntity != null) {
                    userEntity.setCity(befrom);
                }
                tv_city.setText(befrom);
                break;
            case BIND_EMAIL:
                if (data == null || data.getStringExtra("data") == null) return;
                // The email comes from the "data" string extra, and the label turns black to show
                // it as bound.
                String email = data.getStringExtra("data");
                tv_email.setText(email);
                tv_email.setTextColor(Color.BLACK);
                break;
            default:
                break;
        }
        // The superclass call runs after the local handling for every request code except the
        // early returns.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A progress dialog covers the compression. Both outcomes close it and then upload, so the
     * avatar is still sent when compression fails.
     */
    private void compressAndUpload(final File sourceFile) {
        final AutoProgressDialog progressDialog = DialogUtil.create(this).showProgressDialog("压缩图片...");
        Luban.with(this)
                .load(sourceFile)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {}
                    @Override
                    public void onSuccess(File file) {
                        progressDialog.dismiss();
                        doUpdataImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        // When compression fails, the untouched source file is uploaded instead.
                        doUpdataImage(sourceFile);
                    }
                }).launch();
    }

    /**
     * Posts the image with the current uid; the reply is handled by uploadHeadHttpListener.
     */
    private void doUpdataImage(File file) {
        UploadHeadApi uploadHeadApi = new UploadHeadApi(uploadHeadHttpListener, this);
        uploadHeadApi.setUid(getUID());
        uploadHeadApi.setHeadFile(file);
        HttpPost(uploadHeadApi);
    }

    /**
     * The result string is used as the new avatar URL. It updates the in-memory entity, the
     * "user_head_url" preference and the header image, then shows a success toast.
     */
    HttpOnNextListener uploadHeadHttpListener = new HttpOnNextListener<BaseResultEntity<String>>() {
        @Override
        public void onNext(BaseResultEntity<String> result) {
            String url = result.getResult();
            if (userEntity != null) {
                userEntity.setHeadurl(url);
            }
            Preference.create(CurrentUserActivity.this).setPrefString("user_head_url", url);
            GlideManager.loadHeader(CurrentUserActivity.this, iv_user_head, url);
            Toast("修改成功");
        }
    };

    /**
     * Every exit reports RESULT_OK, so the calling screen receives the same result whether or not
     * anything changed.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so this activity no longer receives WXLoginEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * *********************** 绑定微信  **********************************
     */
    private void startToBindWX() {
        // The auth request asks for the snsapi_userinfo scope. The answer comes back later as a
        // WXLoginEvent, not as a return value.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        App.wechatApi.sendReq(req);
    }

    /**
     * Delivered on the main thread, so the network call and the label updates that follow can run
     * from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXLoginEvent messageEvent) {
        Logger("微信登录：" + new Gson().toJson(messageEvent.getWxUserEntity()));
        if (null != messageEvent) {
            WXUserEntity wxUserEntity = messageEvent.getWxUserEntity();
            if (null != wxUserEntity) doBindWX(wxUserEntity);
        }
    }

    /**
     * On a successful bind reply, the WeChat label switches to its bound state; the in-memory
     * entity is not changed.
     */
    HttpOnNextListener bindWXListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            Logger("微信绑定：" + result.toString());
            tv_weixin.setText("已绑定");
            tv_weixin.setTextColor(Color.BLACK);
        }
    };

    /**
     * 提交绑定微信
     *
     * @param entity
     */
    private void doBindWX(WXUserEntity entity) {
        // The WeChat profile fields are copied into the bind request, and the numeric sex value is
        // turned into a string with + "".
        BindWeChatApi api = new BindWeChatApi(bindWXListener, this);
        api.setUid(getUID());
        api.setNickname(entity.getNickname());
        api.setUnionid(entity.getUnionid());
        api.setSex(entity.getSex() + "");
        api.setHeadurl(entity.getHeadimgurl());
        api.setCity(entity.getCity());
        HttpPost(api);
    }

    /**
     * A result code of 1 means the inviter was found and their nickname is shown; any other code
     * hides the inviter avatar.
     */
    HttpOnNextListener masterInfoListener = new HttpOnNextListener<BaseResultEntity<InviteEntity>>() {
        @Override
        public void onNext(BaseResultEntity<InviteEntity> result) {
            Logger("master:" + result.toString());
            if (1 == result.getCode()) {
                //获取成功
                tv_invite_nick.setText(result.getResult().getNickname());
            } else {
                iv_invite_head.setVisibility(View.GONE);
            }
        }
    };

    private void getMasterInfo() {
        MasterInfoApi masterInfoApi = new MasterInfoApi(masterInfoListener, this);
        // The lookup runs without a progress dialog because initData starts it while the page is
        // loading. The inviter id sent as mid is the user's pid.
        masterInfoApi.setShowProgress(false);
        masterInfoApi.setUid(getUID());
        masterInfoApi.setMid(userEntity.getPid());
        HttpPost(masterInfoApi);
    }
}
