/*
 * Collects a feedback report with a type chosen by two checkboxes, a description, contact details
 * and up to three pictures. Tapping an image slot opens the system picker with that slot's request
 * code. onActivityResult shows a preview, resolves the picked Uri to a path and has Luban compress
 * the file; the result is stored in file1, file2 or file3 by the same code. On submit, both text
 * fields must be non-empty, the non-null files are gathered and ideaBack posts them with the uid
 * and text. A success reply shows a thank-you dialog whose button closes the screen.
 */
package com.garvaza.www.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvenor.dialog.AutoProgressDialog;
import com.selvenor.dialog.DialogUtil;
import com.garvaza.www.R;
import com.garvaza.www.api.IdeaBackApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.util.UriToPathUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈页面
 */
public class IdeaBackActivity extends ToolBarBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox cb_idea, cb_exception;
    private ImageView imageview1, imageview2, imageview3;
    private EditText et_input_content, et_contact;
    Button btn_submit;
    /**
     * Compressed image for each slot. Each stays null until that slot's compression succeeds, and
     * a later pick for the same slot replaces it.
     */
    private File file1, file2, file3;
    /**
     * Rebuilt on every submit from the non-null slot files, in slot order.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Request codes double as slot numbers and route picker and compression results to the
     * matching imageview and file field.
     */
    private static final int REQUESTCODE_PICK_IMAGE1 = 1;
    private static final int REQUESTCODE_PICK_IMAGE2 = 2;
    private static final int REQUESTCODE_PICK_IMAGE3 = 3;

    @Override
    protected int getLayout() {
        return R.layout.activity_idea_back;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar(R.string.me_feed_back);
        cb_idea = findViewById(R.id.cb_idea);
        cb_exception = findViewById(R.id.cb_exception);
        et_input_content = findViewById(R.id.et_content);
        et_contact = findViewById(R.id.et_contact);
        imageview1 = findViewById(R.id.image1);
        imageview2 = findViewById(R.id.image2);
        imageview3 = findViewById(R.id.image3);
        btn_submit = findViewById(R.id.btn_submit);
        // The idea box starts checked, so a type is selected by default.
        cb_idea.setChecked(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        cb_idea.setOnCheckedChangeListener(this);
        cb_exception.setOnCheckedChangeListener(this);
        imageview1.setOnClickListener(this);
        imageview2.setOnClickListener(this);
        imageview3.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Checking either box unchecks the other; unchecking a box leaves both clear.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_idea:
                if (isChecked)
                    cb_exception.setChecked(false);
                break;
            case R.id.cb_exception:
                if (isChecked)
                    cb_idea.setChecked(false);
                break;
        }
    }

    private void ideaBack(List<File> files, List<String> fileKeys, String describe, String contact_info) {
        String type;
        // Sends "0" when cb_idea is checked; otherwise sends "1", which includes the case where
        // neither box is checked.
        if (cb_idea.isChecked())
            type = "0";
        else
            type = "1";
        IdeaBackApi ideaBackApi = new IdeaBackApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity result) {
                Logger("意见反馈：" + result.toString());
                DialogUtil.create(IdeaBackActivity.this).showAlertDialog("感谢您的反馈", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        IdeaBackActivity.this.finish();
                    }
                });
            }
        }, this);
        // An exception from any setter is printed, and the request is still posted with the fields
        // set before it.
        try {
            ideaBackApi.setFileList(files);
            ideaBackApi.setUid(getUID());
            ideaBackApi.setSuggest_type(type);
            ideaBackApi.setDescribe(describe);
            ideaBackApi.setContact_info(contact_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPost(ideaBackApi);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                chooseImage(REQUESTCODE_PICK_IMAGE1);
                break;
            case R.id.image2:
                chooseImage(REQUESTCODE_PICK_IMAGE2);
                break;
            case R.id.image3:
                chooseImage(REQUESTCODE_PICK_IMAGE3);
                break;
            case R.id.btn_submit:
                String describe = et_input_content.getText().toString().trim();
                String contactinfo = et_contact.getText().toString().trim();
                // The description must be non-empty, and the contact field is only checked for
                // being non-empty.
                if (TextUtils.isEmpty(describe)) {
                    Toast("请输入文字描述");
                    return;
                }
                if (TextUtils.isEmpty(contactinfo)) {
                    Toast("邮箱手机号码格式不正确");
                    return;
                }
                // Clearing first keeps a repeated submit from sending the same files twice; for
                // example, with only file1 and file3 set, the list is [file1, file3].
                files.clear();
                if (file1 != null)
                    files.add(file1);
                if (file2 != null)
                    files.add(file2);
                if (file3 != null)
                    files.add(file3);
                List<String> fileKeys = new ArrayList<>();
                fileKeys.add(String.format("image%d.jpeg", 1));
                for (int i = 0; i < files.size(); i++) {
                    fileKeys.add(String.format("image%d.jpeg", i));
                }
                ideaBack(files, fileKeys, describe, contactinfo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_PICK_IMAGE1:
            case REQUESTCODE_PICK_IMAGE2:
            case REQUESTCODE_PICK_IMAGE3:
                // A result with no Intent or no Uri is ignored, and the slot stays as it was.
                if (null != data && null != data.getData()) {
                    Uri sourceUri = data.getData();
                    switch (requestCode) {
                        case REQUESTCODE_PICK_IMAGE1:
                            imageview1.setImageURI(sourceUri);
                            break;
                        case REQUESTCODE_PICK_IMAGE2:
                            imageview2.setImageURI(sourceUri);
                            break;
                        case REQUESTCODE_PICK_IMAGE3:
                            imageview3.setImageURI(sourceUri);
                            break;
                        default:
                            break;

                    }
                    // The content Uri is converted to a file path so Luban can read the image from
                    // disk.
                    String imgPath = UriToPathUtil.getRealPathFromUri(this, sourceUri);
                    compressAndUpload(requestCode, new File(imgPath));
                }
                break;
        }

    }

    /**
     * ACTION_PICK on the external image store with an image MIME filter; requestcode tells
     * onActivityResult which slot to fill.
     */
    private void chooseImage(int requestcode) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, requestcode);
    }

    private void compressAndUpload(final int requestCode, File sourceFile) {
        // The progress dialog stays up until compression finishes; both onSuccess and onError
        // dismiss it.
        final AutoProgressDialog progressDialog = DialogUtil.create(this).showProgressDialog("压缩图片...");
        Luban.with(this).load(sourceFile).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                progressDialog.dismiss();
                // requestCode is the value captured when compression was launched, so the result
                // goes to the slot that was picked.
                switch (requestCode) {
                    case REQUESTCODE_PICK_IMAGE1:
                        file1 = file;
                        break;
                    case REQUESTCODE_PICK_IMAGE2:
                        file2 = file;
                        break;
                    case REQUESTCODE_PICK_IMAGE3:
                        file3 = file;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                // On failure the slot's file field keeps its previous value.
                Toast("压缩图片失败");
            }
        }).launch();
    }

    @Override
    public void onResume() {
        // The page start here and the page end in onPause use the same name, so the two calls pair
        // up.
        MobclickAgent.onPageStart("SuggestView");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("SuggestView");
        super.onPause();
    }
}
