/*
 * Lets the user write a post of text plus up to nine images and sends it. Paths picked in the
 * gallery build up in imagePathArray, which the grid adapter shows and the remove dialog shrinks.
 * Submitting shows the loading dialog and runs CompressTask on a copy of the paths off the main
 * thread. Its onPostExecute hands the resulting files to doSubmitTopic, which sends an
 * AddTimeLineApi request. The reply reaches httpListener, which closes the dialog and, on success,
 * the activity.
 */
package com.garvaza.www.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.dialog.DialogUtil;
import com.selvenor.dialog.LoadingDialog;
import com.selvenor.permission.PermissionListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garvaza.www.R;
import com.garvaza.www.adapter.GridImageAdapter;
import com.garvaza.www.api.AddTimeLineApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.listener.OnItemRemoveListener;
import com.garvaza.www.widget.GridViewInScroll;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit_rx.listener.HttpOnNextListener;

import top.zibin.luban.Luban;

public class CreateTimeLineActivity extends ToolBarBaseActivity {
    @BindView(R.id.gridview)
    GridViewInScroll gridview;
    @BindView(R.id.et_edit_topic_content)
    EditText et_input_content;
    @BindView(R.id.btn_add_image)
    AppCompatButton btn_add_image;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ib_close)
    ImageButton ib_close;

    LoadingDialog loadingDialog;
    GridImageAdapter   adapter;

    @BindView(R.id.tv_input_hint)
    TextView tv_input_hint;

    ArrayList<String>  imagePathArray;

    private Toolbar toolbar;
    private TextView titleView;

    /**
     * Opens the screen with its slide-in animation; the cast means the context passed must be an
     * Activity, otherwise a ClassCastException is thrown after the activity has already been
     * started.
     */
    public static void start(Context context ){
        Intent intent = new Intent(context, CreateTimeLineActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.edit_topic_in, R.anim.activity_out);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_timeline;
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar = findViewById(R.id.title_toolbar);
        titleView = findViewById(R.id.titletext);
        // Both the toolbar title and the custom title view are blanked, so the bar shows no
        // heading text.
        toolbar.setTitle("");
        titleView.setText("");
        setSupportActionBar(toolbar);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMsg("正在发布");
        // The adapter receives this same list instance, and every later change to the list is
        // followed by adapter.updateView so the grid matches it.
        imagePathArray = new ArrayList<>();
        adapter =  new GridImageAdapter(this, imagePathArray);
        adapter.setCanRemove(true);
        gridview.setAdapter(adapter);
    }

    @OnClick({R.id.tv_submit, R.id.btn_add_image,R.id.ib_close})
    public void  onClick(View view){
        switch (view.getId()){
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_submit:
                //发送新话题
                if(loadingDialog != null){
                    loadingDialog.show();
                }
                // Compression always runs before the request, even with no images, in which case
                // it yields an empty file list and doSubmitTopic decides from the text alone.
                new CompressTask(imagePathArray).execute();
                break;
            case R.id.btn_add_image:
                // Nine images is the cap; chooseImage then limits the picker to the remaining
                // slots, so with 6 already chosen at most 3 more can be selected.
                if(imagePathArray.size() < 9) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            chooseImage();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            Toast("获取权限申请被拒绝");
                        }
                    });
                }else{
                    Toast("最多支持9张图片");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreviewPictureActivity.start(view, CreateTimeLineActivity.this,imagePathArray, position);
            }
        });
        adapter.setOnItemRemoveListener(new OnItemRemoveListener() {
            @Override
            public void onRemoveItem(int position) {
                showAskRemoveDialog(position);
            }
        });

        et_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 200, counting a null Editable as empty; for
                // example, 37 typed characters give 163.
                tv_input_hint.setText(String.format(getString(R.string.format_input_hint),200 - (s == null ? 0 : s.length())));
            }
        });
    }

    /**
     * Asks before removing the tapped image; the cancel button has no listener, so it only closes
     * the dialog.
     */
    private void showAskRemoveDialog(final int position){
        DialogUtil.create(this).showAlertDialog(
                "移除该图片？",
                "取消",null,
                "删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checks the position against the current size, because the list may have
                        // shrunk since the item was tapped, and remove would throw if it is out of
                        // range.
                        if(imagePathArray.size() > position){
                            imagePathArray.remove(position);
                            adapter.updateView(imagePathArray);
                        }
                    }
                }
        );
    }


    /**
     * Opens the gallery in multi-select mode with the camera enabled, capped at 9 minus the images
     * already held; results return through onActivityResult.
     */
    private void chooseImage(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - imagePathArray.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .isGif(true)
                .previewEggs(false)
                .minimumCompressSize(100)
                .forResult(11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that has data and RESULT_OK appends paths, added after the existing ones
        // in the order returned; the request code is not checked. The super call runs only when
        // data is non-null.
        if(data != null){
            if(resultCode == Activity.RESULT_OK){
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for(LocalMedia localMedia: selectList){
                    imagePathArray.add(localMedia.getPath());
                }
                adapter.updateView(imagePathArray);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success the dialog is closed and the activity finishes; on error or completion only the
     * dialog is closed, so the user stays on the screen with the draft intact and can submit
     * again.
     */
    HttpOnNextListener httpListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object result) {
            if(loadingDialog != null) {
                // isShowing avoids dismissing a dialog that is already gone, and !isFinishing
                // skips dismissal while the activity is being closed.
                if (loadingDialog.isShowing() && !isFinishing())
                    loadingDialog.dismiss();
            }
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(loadingDialog != null) {
                if (loadingDialog.isShowing() && !isFinishing())
                    loadingDialog.dismiss();
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if(loadingDialog != null) {
                if (loadingDialog.isShowing() && !isFinishing())
                    loadingDialog.dismiss();
            }
        }
    };

    /**
     * Replaces the loading dialog's message with msg.obj, which must be a String or the cast
     * throws.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(loadingDialog != null){
                loadingDialog.setMsg((String)msg.obj);
            }
        }
    };

    private class CompressTask extends AsyncTask<Void, Integer, List<File>>{
        List<String> imagePaths;
        public CompressTask(List<String> imagePaths){
            // A copy, so images removed or picked while compression runs don't change this upload.
            this.imagePaths = imagePaths == null ? null : new ArrayList<>(imagePaths);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<File> doInBackground(Void... params) {
            if(imagePaths == null){
                return new ArrayList<>();
            }
            List<File> compressedList ;
            try{
                compressedList = new ArrayList<>();
                for(String image : imagePaths){
                    // Paths ending in gif are uploaded unchanged; every other image goes through
                    // Luban's blocking get() on this background thread, and a null result falls
                    // back to the original file.
                    if(!image.endsWith("gif")) {
                        List<File> file = Luban.with(CreateTimeLineActivity.this)
                                .load(image)
                                .get();
                        if (file != null)
                            compressedList.addAll(file);
                        else
                            compressedList.add(new File(image));
                    }else{
                        compressedList.add(new File(image));
                    }
                }
            }catch (IOException e){
                e.printStackTrace();
                compressedList = new ArrayList<>();
                for(String str: imagePaths){
                    compressedList.add(new File(str));
                }
            }
            return compressedList;
        }

        @Override
        protected void onPostExecute(List<File> files) {
            super.onPostExecute(files);
            // Runs on the main thread, so doSubmitTopic can read the EditText and start the
            // request directly.
            doSubmitTopic(files);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog field is cleared only when the dialog was showing at this point.
        super.onDestroy();
        // The dialog is dismissed and cleared while it is still showing, so its window is not
        // leaked.
        if (loadingDialog != null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    private void doSubmitTopic(List<File> fileList){
        // Surrounding whitespace is trimmed, so text that is only spaces counts as empty.
        String content= et_input_content.getText().toString().trim();
        // Empty text with at least one file gets a fixed placeholder caption; empty text with no
        // files shows a toast, closes the dialog and sends nothing.
        if(content.isEmpty() ){
            if(fileList != null && fileList.size() > 0) {
                content = "只发图不说话";
            }else {
                Toast("请输入有效文字");
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing() && !CreateTimeLineActivity.this.isFinishing()) {
                        loadingDialog.dismiss();
                        // After this the dialog field is null, so the null checks skip showing a
                        // dialog on later submits.
                        loadingDialog = null;
                    }
                }
                return;
            }
        }

        // Hooks the request to httpListener, which handles the dialog and closing the activity.
        AddTimeLineApi addTimeLineApi = new AddTimeLineApi(httpListener, this);
        // A long connection time is set because the request may carry several image files.
        addTimeLineApi.setConnectionTime(120);
        // The request's own progress display is turned off because loadingDialog already covers
        // the upload.
        addTimeLineApi.setShowProgress(false);
        addTimeLineApi.setUid(getUID());
        addTimeLineApi.setC_desc(content);
        addTimeLineApi.setFileList(fileList);
        HttpPost(addTimeLineApi);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path, whether the close button or a successful post, calls this, so the
        // matching slide-out animation always plays.
        overridePendingTransition(R.anim.activity_out2,R.anim.edit_topic_out );
    }
    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause, so each resume/pause pair records one
        // visit to this screen.
        MobclickAgent.onPageStart("SendDuanziView");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("SendDuanziView");
        super.onPause();
    }
}
