/*
 * Shows one timeline post, read from the launching Intent's "data" extra, as a list header above a
 * paged comment list. It also lets the user like the post, comment on it, delete their own
 * comments, and report or delete the post. initView inflates the header and finds its views,
 * initData fills them and asks for comment page 1, and initEvent wires the listeners. initEvent
 * uses commentAdapter and the header views, so it needs initView and initData to have run first
 * and the entity to be present. Each server call goes through HttpPost with its own
 * HttpOnNextListener field, and the shared currentPager decides whether list results replace or
 * extend commentList.
 */
package com.garvaza.www.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.dialog.DialogUtil;
import com.garvaza.www.R;
import com.garvaza.www.adapter.TimeLineCommnetListAdapter;
import com.garvaza.www.adapter.TimeLineImageAdapter;
import com.garvaza.www.api.DeleteTimeLineApi;
import com.garvaza.www.api.DeleteTimeLineCommentApi;
import com.garvaza.www.api.DoZanApi;
import com.garvaza.www.api.SendTimeLineCommentApi;
import com.garvaza.www.api.TimeLineCommentListApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.DynaCommentEntity;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.ShareItemClickListener;
import com.garvaza.www.util.AppDialogUtils;
import com.garvaza.www.util.DateFormatUtils;
import com.garvaza.www.util.ShareUtils;
import com.garvaza.www.util.Utils;
import com.garvaza.www.widget.GridViewInScroll;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

/**
 * 动态详情页面
 */
public class TimeLineDetailActivity extends ToolBarBaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.et_input_text)
    EditText et_input;

    @BindView(R.id.ib_send)
    TextView ib_send;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;

    /**
     * These live in the list header inflated in initView, not in the activity layout, so they are
     * looked up from that header and stay null until initView runs.
     */
    ImageView iv_user_head;
    TextView tv_user_nick;
    TextView tv_content;
    GridViewInScroll gridView;
    ImageView iv_cover;

    TextView tv_comment;

    CheckBox checkbox_dz;

    RelativeLayout rl_media_video;
    LinearLayout ll_media_image;

    TextView tv_date;

    /**
     * 动态详情数据
     */
    TimeLineEntity timeLineEntity;

    /**
     * 评论列表数据
     */
    List<DynaCommentEntity> commentList;
    /**
     * 评论列表数据适配器
     */
    TimeLineCommnetListAdapter commentAdapter;

    /**
     * currentPager is the 1-based page sent to the list API, where 1 means replace and higher
     * means append. maxPage takes the response count and is compared with the adapter's item
     * count, so it acts as a total-item limit.
     */
    private int currentPager = 1;
    private int maxPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_time_line_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        initToolBar("查看详情");

        // Inflated with a null parent so the ListView can own its layout params; as a header it
        // scrolls together with the comments.
        View headerview = LayoutInflater.from(this).inflate(R.layout.header_time_line_detail_layout, null);
        // The header is added here, before initData calls setAdapter, which is the order older
        // ListView versions require for headers.
        listview.addHeaderView(headerview);
        iv_user_head = headerview.findViewById(R.id.iv_user_head);
        tv_user_nick = headerview.findViewById(R.id.tv_user_nick);
        tv_content = headerview.findViewById(R.id.tv_content);
        gridView = headerview.findViewById(R.id.gridview);
        tv_date = headerview.findViewById(R.id.tv_date);

        iv_cover = headerview.findViewById(R.id.image);
        rl_media_video = headerview.findViewById(R.id.rl_media_video);
        ll_media_image = headerview.findViewById(R.id.ll_media_image);

        tv_comment = headerview.findViewById(R.id.tv_comment);
        checkbox_dz = headerview.findViewById(R.id.checkbox_dz);
    }

    @Override
    protected void initData() {
        // The list is created even when the Intent has no entity, so commentList is never null,
        // although commentAdapter may be.
        commentList = new ArrayList<DynaCommentEntity>();
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing or null, nothing below runs, and commentAdapter and the
            // header contents stay unset.
            timeLineEntity = (TimeLineEntity) intent.getSerializableExtra("data");
            if (timeLineEntity != null) {
                // Provided initEvent attaches the change listener afterwards, restoring an
                // existing like here does not send a like request.
                checkbox_dz.setChecked(1 == timeLineEntity.getIsLike());
                // A post that is already liked gets a disabled box, so the like cannot be undone
                // or sent twice from this page.
                checkbox_dz.setEnabled(!checkbox_dz.isChecked());
                try {
                    // The count string is parsed only to test whether it is positive. A
                    // non-numeric or null value throws and is ignored; for example "0" keeps the
                    // layout's text, and "12" shows "12".
                    int likeNum = Integer.parseInt(timeLineEntity.getLikeNum());
                    if (likeNum > 0) {
                        checkbox_dz.setText(timeLineEntity.getLikeNum());
                    }
                } catch (Exception e) {
                }
                // Types 1 and 2 show the image grid and type 3 shows the video cover. Any other
                // type leaves both containers at their layout default visibility.
                int type = timeLineEntity.getType();
                if (1 == type || 2 == type) {

                    rl_media_video.setVisibility(View.GONE);
                    ll_media_image.setVisibility(View.VISIBLE);

                    TimeLineImageAdapter imageAdapter = new TimeLineImageAdapter(this, timeLineEntity.getC_pics());
                    gridView.setAdapter(imageAdapter);


                } else if (3 == type) {
                    rl_media_video.setVisibility(View.VISIBLE);
                    ll_media_image.setVisibility(View.GONE);

                    // The first picture serves as the video cover; with a null or empty list, an
                    // empty string is passed to the loader instead.
                    if (timeLineEntity.getC_pics() != null && timeLineEntity.getC_pics().size() > 0) {
                        GlideManager.loadHomeAdapterImage(this, timeLineEntity.getC_pics().get(0), iv_cover);
                    } else {
                        GlideManager.loadHomeAdapterImage(this, "", iv_cover);
                    }
                }

                GlideManager.loadHeader(this, iv_user_head, timeLineEntity.getHeadurl());
                tv_user_nick.setText(timeLineEntity.getNickname());
                tv_content.setText(timeLineEntity.getC_desc());
                // The seconds value is turned into milliseconds, and 1000L forces long arithmetic.
                // For example, 1500000000 s becomes 1500000000000 ms, which an int would overflow.
                tv_date.setText(DateFormatUtils.format(timeLineEntity.getCreate_time() * 1000L));
                commentAdapter = new TimeLineCommnetListAdapter(this, commentList);
                listview.setAdapter(commentAdapter);

                // Only this first load shows a progress indicator; pull-to-refresh and load-more
                // pass false.
                getCommentData(timeLineEntity.getC_id(), true);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                if (timeLineEntity != null) {
                    boolean canRemove = false;
                    // The post is removable only when the logged-in uid equals the poster's uid.
                    // TextUtils.equals also accepts two nulls as equal.
                    if (TextUtils.equals(getUID(), timeLineEntity.getUid())) {
                        canRemove = true;
                    }
                    // The share image is the first picture, or an empty string when there are
                    // none.
                    String url = "";
                    if (timeLineEntity.getC_pics() != null && timeLineEntity.getC_pics().size() > 0) {
                        url = timeLineEntity.getC_pics().get(0);
                    }
                    ShareUtils.showDialog_2(this, canRemove, url, timeLineEntity.getC_desc(), new ShareItemClickListener() {
                        @Override
                        public void onItemClick(int position, String item, TDialog tDialog) {
                            // Share positions 5 and 6 open the more-options sheet. Position 5
                            // never offers deletion, and 6 offers it only to the owner; other
                            // positions are ignored here.
                            switch (position) {
                                case 5:
                                    showMoreOption(timeLineEntity, false);
                                    break;
                                case 6:
                                    if (TextUtils.equals(getUID(), timeLineEntity.getUid())) {
                                        showMoreOption(timeLineEntity, true);
                                    } else {
                                        showMoreOption(timeLineEntity, false);
                                    }
                                    break;
                            }
                        }
                    });
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // 刷新监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The position indexes commentList directly. Only the comment's author gets the bottom
        // sheet; taps on other users' comments do nothing.
        commentAdapter.setOnMoreOptionClickListener(new TimeLineCommnetListAdapter.OnMoreOptionClickListener() {
            @Override
            public void onMoreOptionClick(int position) {
                final DynaCommentEntity commentEntity = commentList.get(position);
                if (TextUtils.equals(getUID(), commentEntity.getUid())) {
                    showButtomDialog(commentEntity);
                }
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast needs getC_pics to return an ArrayList at runtime, and the grid
                // position maps straight to the picture index.
                PreviewPictureActivity.start(view, TimeLineDetailActivity.this, (ArrayList<String>) timeLineEntity.getC_pics(), position);
            }
        });
        rl_media_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeLineDetailActivity.this, DZVideoActivity.class);
                // The whole entity is passed on under the same "data" key, as a Serializable
                // extra, just as it was received.
                intent.putExtra("data", timeLineEntity);
                startActivity(intent);
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers showSoftInput until the UI thread's queue reaches it. The tap
                // only opens the keyboard and sends nothing.
                et_input.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_input, 0);
                    }
                });
            }
        });
        checkbox_dz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A logged-out user is sent to LoginActivity and no like request is made.
                if (Utils.isEmpty(getUID())) {
                    // the box is unchecked again, so the post is not reported as liked
                    if (isChecked) {
                        buttonView.setChecked(false);
                        startToLoginActivity();
                    }
                } else {
                    // Only a change to checked sends a like; unchecking sends nothing.
                    if (isChecked) {
                        //如果选中，显示选中动画
                        ObjectAnimator animator = ObjectAnimator.ofFloat(buttonView, "scaleY", new float[]{
                                0.0f, 2.0f, 1.0f});
                        animator.setDuration(1500);
                        animator.start();
                        // The box is disabled right away so one page visit can send at most one
                        // like, matching the rule initData applies to posts already liked.
                        checkbox_dz.setEnabled(false);
                        doDianZan(timeLineEntity.getC_id());
                    }
                }
            }
        });
    }

    private void startToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ib_send)
    public void onSendComment() {
        // The text is trimmed, so whitespace-only input is ignored silently.
        String input = et_input.getText().toString().trim();
        if (!input.isEmpty()) {
            hideKeyboard();
            // The catch only covers exceptions thrown while building or posting the request;
            // server results arrive later through sendCommentHttpListener.
            try {
                sendComment(input);
            } catch (Exception e) {
                Toast("评论失败");
            }
        }
    }

    /**
     * This is the second confirmation after the bottom sheet's delete item, and it does nothing if
     * the entity is null.
     */
    private void showDeleteDialog(final DynaCommentEntity commentEntity) {
        DialogUtil.create(this).showAlertDialog("删除该评论？",
                "删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (commentEntity != null) {
                            deleteComment(commentEntity.getComment_id());
                        }
                    }
                },
                "取消", null);
    }


    /**
     * The page is read from currentPager at call time, so callers must set it before calling.
     * Every page shares commentListsHttpListener.
     */
    private void getCommentData(String dyna_id, boolean showProgress) {
        TimeLineCommentListApi commentListApi = new TimeLineCommentListApi(commentListsHttpListener, this);
        commentListApi.setShowProgress(showProgress);
        commentListApi.setUid(getUID());
        commentListApi.setC_id(dyna_id);
        commentListApi.setCurrentPage(currentPager);
        HttpPost(commentListApi);
    }


    /**
     * Same as onRefresh, but callable without a RefreshLayout; it runs after a comment is sent or
     * deleted.
     */
    private void doRefresh() {
        currentPager = 1;
        getCommentData(timeLineEntity.getC_id(), false);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPager = 1;
        getCommentData(timeLineEntity.getC_id(), false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the listener sees a value above 1 and
        // appends instead of replacing.
        currentPager++;
        getCommentData(timeLineEntity.getC_id(), false);
    }

    HttpOnNextListener commentListsHttpListener = new HttpOnNextListener<BaseResultEntity<List<DynaCommentEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<DynaCommentEntity>> result) {
            Logger("评论列表：" + result.toString());
            maxPage = result.getCount();
            // Page 1 replaces the list and later pages append. For example, two pages of 10 give
            // 20 items.
            if (1 == currentPager) {
                commentList.clear();
            }
            commentList.addAll(result.getResult());
            commentAdapter.updateView(commentList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // This ends whichever animation started the request: pull-to-refresh for page 1,
            // load-more for later pages.
            if (1 == currentPager) {
                refreshLayout.finishRefresh();
            }
            if (currentPager > 1) {
                refreshLayout.finishLoadMore();
            }
            // For example, a count of 25 with 25 items loaded disables further load-more.
            if (commentAdapter.getCount() >= maxPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };


    /**
     * This listener only toasts the server message; the box's count text is not updated.
     */
    HttpOnNextListener zanHttpListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            Logger("点赞：" + result.toString());
            Toast(result.getMessage());
        }
    };

    /**
     * 点赞
     */
    private void doDianZan(String cid) {
        DoZanApi zanApi = new DoZanApi(zanHttpListener, this);
        zanApi.setUid(getUID());
        zanApi.setCid(cid);
        zanApi.setShowProgress(false);
        HttpPost(zanApi);
    }

    HttpOnNextListener sendCommentHttpListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            Logger("发表评论：" + result.toString());

            // Reloading page 1 makes the new comment appear in the order the server returns.
            doRefresh();

            Toast("评论成功");
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            // The input is cleared in onCompleted, after the response has been handled.
            et_input.setText("");
        }
    };

    private void sendComment(String inputText) {
        Logger("评论内容：" + inputText);
        // timeLineEntity must be non-null here, because its id is read for the request.
        SendTimeLineCommentApi sendCommentApi = new SendTimeLineCommentApi(sendCommentHttpListener, this);
        sendCommentApi.setUid(getUID());
        sendCommentApi.setC_id(timeLineEntity.getC_id());
        sendCommentApi.setComment_desc(inputText);
        HttpPost(sendCommentApi);
    }

    HttpOnNextListener deleteCommentHttpListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            Logger("删除评论：" + result.toString());

            //自动刷新评论数据
            doRefresh();
        }
    };

    private void deleteComment(String commentId) {
        DeleteTimeLineCommentApi deleteCommentApi = new DeleteTimeLineCommentApi(deleteCommentHttpListener, this);
        deleteCommentApi.setUid(getUID());
        deleteCommentApi.setComment_id(commentId);
        HttpPost(deleteCommentApi);
    }


    /**
     * This is a full-width bottom sheet; its delete item leads to showDeleteDialog, so deleting
     * takes two confirmations.
     */
    private void showButtomDialog(final DynaCommentEntity commentEntity) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_delete)

                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_delete, R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                            case R.id.tv_delete:
                                tDialog.dismiss();

                                showDeleteDialog(commentEntity);

                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * A bottom-sheet alternative to et_input. btn_comment is the only registered click, and it
     * sends the trimmed text and dismisses the sheet.
     */
    @Deprecated
    private void showCommentDialog() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_comment_layout)

                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.btn_comment)

                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                        //弹出软键盘
                        final EditText editText = viewHolder.getView(R.id.editText);
                        // Posting defers showing the keyboard until the dialog's EditText has been
                        // processed on the UI thread.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.showSoftInput(editText, 0);
                            }
                        });
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {

                        EditText editText = viewHolder.getView(R.id.editText);
                        String content = editText.getText().toString().trim();
                        sendComment(content);
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * 逻辑俩种，一 不是自己的动态，默认没有删除。二 自己的动态，默认有删除
     */
    public void showMoreOption(final TimeLineEntity entity, boolean canRemove) {
        // Without removal, the sheet offers three report items and cancel. With removal, it offers
        // only item4 (delete) and cancel, so the report items are never clickable for the owner.
        TDialog.Builder builder = new TDialog.Builder(getSupportFragmentManager());
        if (!canRemove) {
            builder.setLayoutRes(R.layout.dialog_timeline_more_option);
            builder.addOnClickListener(R.id.item1, R.id.item2, R.id.item3, R.id.tv_cancel);
        } else {
            builder.setLayoutRes(R.layout.dialog_timeline_more_option_and_remove);
            builder.addOnClickListener(R.id.item4, R.id.tv_cancel);
        }
        builder
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)

                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {

                        switch (view.getId()) {

                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;

                            case R.id.item4:
                                tDialog.dismiss();
                                // Deletes the post on the server; deleteHttpListener then reloads
                                // the comments while the activity stays open.
                                deleteItem(entity.getC_id());
                                break;
                            case R.id.item1:
                            case R.id.item2:
                            case R.id.item3:
                                tDialog.dismiss();
                                //弹窗
                                AppDialogUtils.showAlertDialog(TimeLineDetailActivity.this, "感谢您的反馈，我们将再对此进一步进行审核");
                                break;
                        }
                    }
                })
                .create()
                .show();
    }


    HttpOnNextListener deleteHttpListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            Logger("删除动态：" + result.toString());
            //刷新评论列表
            onRefresh(refreshLayout);
        }
    };

    private void deleteItem(String c_id) {
        DeleteTimeLineApi deleteTimeLineApi = new DeleteTimeLineApi(deleteHttpListener, this);
        deleteTimeLineApi.setUid(getUID());
        deleteTimeLineApi.setCid(c_id);
        HttpPost(deleteTimeLineApi);
    }


    @Override
    public void finish() {
        // RESULT_OK is set whenever the box is checked, which covers both a new like and an
        // earlier one restored in initData.
        if (checkbox_dz.isChecked()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onResume() {
        // onPageStart and onPageEnd use the same page name so the analytics library can pair them.
        MobclickAgent.onPageStart("DuanziDetialView"); //统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("DuanziDetialView");
        super.onPause();
    }
}
