/*
 * Shows a paged feed of posts in a pull-to-refresh list, lets the user like a post, open its
 * detail, play its video, share it, report it or delete it, and splices native ads into the list.
 * Pages come from TimeLineListApi into httpListener. On page 1 it clears dataList, on later pages
 * it appends, and after each page it asks the ad manager for a new batch, from which onADLoaded
 * places one ad. currentPager, dataList, to_detail_pos and mAdViewPositionMap are shared by the
 * request callbacks, the adapter listeners and the ad callbacks. initEvent wires the adapter
 * listeners only if initData has already created the adapter.
 */
package com.garvaza.www.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.utils.Preference;
import com.garvaza.www.R;
import com.garvaza.www.adapter.TimeLineAdapter;
import com.garvaza.www.api.DeleteTimeLineApi;
import com.garvaza.www.api.DoZanApi;
import com.garvaza.www.api.TimeLineListApi;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.listener.ShareItemClickListener;
import com.garvaza.www.ui.DZVideoActivity;
import com.garvaza.www.ui.LoginActivity;
import com.garvaza.www.ui.MainActivity;
import com.garvaza.www.ui.SearchHomeListActivity;
import com.garvaza.www.ui.TimeLineDetailActivity;
import com.garvaza.www.ui.TimeLineReplyMessageActivity;
import com.garvaza.www.util.AppDialogUtils;
import com.garvaza.www.util.ShareUtils;
import com.garvaza.www.util.Utils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

/**
 *
 * 动态列表
 */

public class TimeLineFragment extends MBaseFragment implements OnRefreshListener, OnLoadMoreListener,
        TimeLineAdapter.OnCommentClickListener, TimeLineAdapter.OnItemMoreOptionClickListener,
        NativeExpressAD.NativeExpressADListener {

    String[] ARRAY_ITEM_OPTION;

    @BindView(R.id.toplayout) LinearLayout toplayout;
    @BindView(R.id.refreshlayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleview) RecyclerView recycleView;
    @BindView(R.id.tv_unread_notify_msg) TextView tv_unread_notify_msg;

    @BindView(R.id.lin_search) LinearLayout lin_search;
    @BindView(R.id.iv_notify_msg) ImageView iv_notify_msg;
    @BindView(R.id.rl_notify_msg) RelativeLayout rl_notify_msg;
    @BindView(R.id.lin_empty) LinearLayout lin_empty;

    /**
     * maxPager holds the count from the latest page response, and onCompleted compares the loaded
     * item count with it to stop load-more. currentPager counts from 1: the value 1 means a first
     * load or refresh, and anything above 1 means load-more.
     */
    private int maxPager = 1;
    private int currentPager = 1;
    /**
     * The adapter renders this same list instance, so handlers index it with adapter positions and
     * cast its entries to TimeLineEntity. It is assigned only in initData and is otherwise only
     * cleared and refilled.
     */
    private List<Object> dataList;
    TimeLineAdapter adapter;

    /**
     * Position of the post last opened in the detail screen, or -1 if none has been opened;
     * onActivityResult updates that row.
     */
    private int to_detail_pos = -1;
    static final int TO_DETAIL_REQUEST_CODE = 10;


    @Override
    protected int getLayout() {
        return R.layout.fragment_timeline;
    }

    @Override
    protected void initView() {
        super.initView();

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new ItemDividerDecoration(getActivity()));

        // The top padding equals the status bar height, so the header sits below the bar. The cast
        // requires the host activity to be an MBaseActivity.
        int statusBarHeight=((MBaseActivity)getActivity()).getStatusBarHeight();
        toplayout.setPadding(0,statusBarHeight,0,0);

    }

    @Override
    protected void initData() {
        ARRAY_ITEM_OPTION = getResources().getStringArray(R.array.home_more_option);
        dataList = new ArrayList<>();

        // The ad position map is a field initialized at construction, so it already exists when it
        // is handed to the adapter here.
        adapter = new TimeLineAdapter(getActivity(), dataList, mAdViewPositionMap);
        recycleView.setAdapter(adapter);

        // Only the first load shows the progress indicator; refresh and load-more pass false.
        getData(true);

        refreshUnreadMsgNumber();
    }

    /**
     * Reads the unread count stored under PUSH_MSG_NUM, defaulting to 0. Zero hides the badge but
     * keeps its space (INVISIBLE), and any other value shows the number. Because both the context
     * and the bound badge are checked, a call before binding or after detach does nothing.
     */
    public void refreshUnreadMsgNumber(){
        if(getContext() != null){
            int push_msg_num = Preference.create(getContext()).getPrefInt("PUSH_MSG_NUM", 0);
            if(tv_unread_notify_msg != null){
                if(push_msg_num == 0){
                    tv_unread_notify_msg.setVisibility(View.INVISIBLE);
                }else {
                    tv_unread_notify_msg.setVisibility(View.VISIBLE);
                    tv_unread_notify_msg.setText(String.valueOf(push_msg_num));
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        if(adapter != null){
            adapter.setOnCommentClickListener(this);

            adapter.setOnItemMoreOptionClickListener(this);

            // A tap on a row stores its position before the detail screen opens, so the result can
            // be applied to the same row.
            adapter.setOnItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
                    if (timeLineEntity != null){
                        to_detail_pos = position;
                        startToDetail(timeLineEntity);
                    }
                }
            });

            adapter.setOnLikeClickListener(new TimeLineAdapter.OnLikeClickListener(){

                @Override
                public void onLikeClick(View view, boolean isChecked, int position) {
                    //点赞按钮状态发生变化
                    if(isChecked){
                        if(Utils.isEmpty(getUID())){
                            startToLoginActivity();
                        }else {
                            TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
                            if (timeLineEntity != null && 1 != timeLineEntity.getIsLike()){
                                // Scales the view vertically from 0 to twice its height and back
                                // to normal over 1.5 seconds.
                                ObjectAnimator animator=ObjectAnimator.ofFloat(view,"scaleY", 0f, 2f, 1f);
                                animator.setDuration(1500);
                                animator.start();
                                doDianZan(timeLineEntity);
                            }
                        }
                    }
                }
            });

            adapter.setOnVideoClickListener(new TimeLineAdapter.OnVideoClickListener() {
                @Override
                public void onVideoClick(int position) {
                    // The video screen gets the whole entity as the "data" extra.
                    TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
                    if (timeLineEntity != null){
                        Intent intent = new Intent(getActivity(), DZVideoActivity.class);
                        intent.putExtra("data", timeLineEntity);
                        startActivity(intent);
                    }
                }
            });
        }

    }


    @Override
    public void onCommentClick(int position) {
        TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
        if (timeLineEntity != null){
            to_detail_pos = position;
            startToDetail(timeLineEntity);
        }
    }

    @Override
    public void onMoreOptionClick(int position) {
        TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
        if (timeLineEntity != null) {
            boolean canRemove = false;
            if(TextUtils.equals(getUID(), timeLineEntity.getUid())){
                canRemove = true;
            }

            String url = "";
            if(timeLineEntity.getC_pics() != null && timeLineEntity.getC_pics().size() > 0){
                url = timeLineEntity.getC_pics().get(0);
            }

            ShareUtils.showDialog_2(getActivity(), canRemove, url, timeLineEntity.getC_desc(), new ShareItemClickListener() {
                @Override
                public void onItemClick(int shareOptionType, String shareActionUrl, TDialog tDialog) {
                    switch (shareOptionType){
                        case 5://投诉
                            showMoreOption(timeLineEntity, false);
                            break;
                        // Code 6 opens the remove dialog for the author and the report dialog for
                        // anyone else; code 5 always opens the report dialog.
                        case 6:
                            if(TextUtils.equals(getUID(), timeLineEntity.getUid())){
                                showMoreOption(timeLineEntity, true);
                            }else {
                                showMoreOption(timeLineEntity, false);
                            }
                            break;
                    }

                }
            });
        }
    }

    /**
     * The detail screen is opened for a result, so onActivityResult can update the row at
     * to_detail_pos.
     */
    private void startToDetail(TimeLineEntity timeLineEntity){
        Intent intent = new Intent(getActivity(), TimeLineDetailActivity.class);
        intent.putExtra("data", timeLineEntity);
        startActivityForResult(intent, TO_DETAIL_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from the detail screen marks the remembered post as liked. The bounds
        // check skips the update if the list has since shrunk, for example after a refresh.
        if(requestCode == TO_DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            if (to_detail_pos >= 0 && to_detail_pos < dataList.size()) {
                TimeLineEntity item = (TimeLineEntity) dataList.get(to_detail_pos);
                item.setIsLike(1);
                adapter.notifyDataSetChanged(dataList);
            }
        }
    }

    /**
     * Search is open to everyone, but the message icon needs a uid. For a signed-in user, the
     * stored count is reset to 0 and the badge is removed (GONE) before the message screen opens.
     * MainActivity is also told to hide its own count, so the host must be a MainActivity.
     */
    @OnClick({R.id.lin_search, R.id.iv_notify_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_search:
                SearchHomeListActivity.start(getActivity());
                break;
            case R.id.iv_notify_msg:
                if(Utils.isEmpty(getUID())){
                    startToLoginActivity();
                }else {
                    Preference.create(getContext()).setPrefInt("PUSH_MSG_NUM", 0);
                    tv_unread_notify_msg.setVisibility(View.GONE);
                    if(getActivity() != null){
                        ((MainActivity)getActivity()).hideUnreadMsgNumber();
                    }
                    startMineMessageActivity();
                }
                break;
        }
    }

    private void startMineMessageActivity() {
        Intent intent = new Intent(getActivity(), TimeLineReplyMessageActivity.class);
        startActivity(intent);
    }

    private void startToLoginActivity(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request; onError lowers it again if the request
        // fails.
        currentPager ++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPager = 1;
        getData(false);
    }

    /**
     * One listener serves the first load, refresh and load-more; the value of currentPager at
     * callback time tells them apart.
     */
    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<List<TimeLineEntity>>>() {

        @Override
        public void onNext(BaseResultEntity<List<TimeLineEntity>> result) {
            Logger("动态列表："+ result.toString());
            maxPager = result.getCount();
            if(currentPager == 1){
                dataList.clear();
            }
            if(result.getResult() != null){
                dataList.addAll(result.getResult());
            }

            adapter.notifyDataSetChanged(dataList);

            // Each successful page triggers another ad batch, and onADLoaded uses currentPager to
            // decide where the ad goes.
            initNativeExpressAD();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Only one of the two indicators is finished, chosen by page: page 1 ends a refresh,
            // and any higher page ends a load-more.
            if(currentPager == 1){
                refreshLayout.finishRefresh();
            }
            if(currentPager > 1){
                refreshLayout.finishLoadMore();
            }

            // Compares the number of loaded posts with the server's count; inserted ad views in
            // dataList are left out.
            if(Utils.itemCount(dataList) >= maxPager) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Shows the empty view whenever the list holds no entries once a request completes.
            if(dataList == null || dataList.isEmpty()){
                lin_empty.setVisibility(View.VISIBLE);
            }else {
                lin_empty.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Sends the current page and uid, and the results arrive in httpListener. Callers must set
     * currentPager before they call this.
     */
    private void getData(boolean showProgress) {
        TimeLineListApi timeLineListApi = new TimeLineListApi(httpListener, activity);
        timeLineListApi.setShowProgress(showProgress);
        timeLineListApi.setUid(getUID());
        timeLineListApi.setCurrentPage(currentPager);
        HttpPost(timeLineListApi);
    }

    /**
     * On success, deleteHttpListener reloads from page 1, so the removed post drops out of the
     * list.
     */
    private void deleteItem(String c_id){
        DeleteTimeLineApi deleteTimeLineApi = new DeleteTimeLineApi(deleteHttpListener, activity);
        deleteTimeLineApi.setUid(getUID());
        deleteTimeLineApi.setCid(c_id);
        HttpPost(deleteTimeLineApi);
    }

    HttpOnNextListener deleteHttpListener = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            Logger("删除动态："+ resultEntity.toString());
            onRefresh(refreshLayout);
        }
    };

    /**
     * Sends a like for the post's c_id without a progress indicator. On success it shows the
     * server message and marks the entity liked, which the like handler checks to skip later
     * requests.
     */
    private void doDianZan(TimeLineEntity timeLineEntity){
        DoZanApi zanApi = new DoZanApi(new HttpOnNextListener<BaseResultEntity>() {

            @Override
            public void onNext(BaseResultEntity resultEntity) {
                Logger("点赞："+ resultEntity.toString());
                Toast(resultEntity.getMessage());
                timeLineEntity.setIsLike(1);

            }
        }, activity);
        zanApi.setUid(getUID());
        zanApi.setCid(timeLineEntity.getC_id());
        zanApi.setShowProgress(false);
        HttpPost(zanApi);

    }


    /**
     * Opens a full-width dialog at the bottom of the screen. The report layout wires item1 to
     * item3 plus cancel, and the remove layout wires only item4 plus cancel, so each layout reacts
     * only to its own buttons.
     */
    public void showMoreOption(TimeLineEntity entity, boolean canRemove) {
        TDialog.Builder builder = new TDialog.Builder(getActivity().getSupportFragmentManager());
        if(!canRemove) {
            builder.setLayoutRes(R.layout.dialog_timeline_more_option);
            builder.addOnClickListener(R.id.item1, R.id.item2, R.id.item3, R.id.tv_cancel);
        }else {
            builder.setLayoutRes(R.layout.dialog_timeline_more_option_and_remove);
            builder.addOnClickListener(R.id.item4, R.id.tv_cancel);
        }

        builder.setScreenWidthAspect(getActivity(), 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                            // The three report choices send no request; they close the dialog and
                            // show a thank-you alert.
                            case R.id.item1:
                            case R.id.item2:
                            case R.id.item3:
                                tDialog.dismiss();
                                AppDialogUtils.showAlertDialog(getActivity(), "感谢您的反馈，我们将再对此进一步进行审核");
                                break;
                            // Deletes the post through deleteItem, which reloads the list when the
                            // delete succeeds.
                            case R.id.item4:
                                tDialog.dismiss();
                                deleteItem(entity.getC_id());
                                break;
                        }
                    }
                })
                .create().show();
    }

    /************** 广告 ***************/
    public static int FIRST_AD_POSITION = 3;
    /**
     * With FIRST_AD_POSITION, these give the slots used in onADLoaded: page n, counted from 0,
     * puts its ad at 3 + 10·n + n, which gives 3, 14, 25 and so on.
     */
    public static int ITEMS_PER_AD = 10;
    public static final int AD_COUNT = 10; // 广告数目

    /**
     * Created on the first ad request and reused for each later batch.
     */
    private NativeExpressAD mADManager; // 广告管理者
    private List<NativeExpressADView> mAdViewList = new ArrayList<>(); // 广告列表, every batch, all destroyed with the view
    /**
     * Maps each placed ad view to the list index it went to, so onADClosed can remove it. The same
     * map is shared with the adapter.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdViewList != null) {
            for (NativeExpressADView adView : mAdViewList) {
                adView.destroy();
            }
        }
    }


    private String getPosId() {
        return "";
    }

    /**
     * Builds the ad manager lazily with full-width, auto-height ads, then requests AD_COUNT ads.
     * The results arrive in onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        if (mADManager == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            mADManager = new NativeExpressAD(getActivity(), adSize, "", getPosId(), this);
        }
        mADManager.loadAD(AD_COUNT);
    }

    // 拉取广告失败
    @Override
    public void onNoAD(AdError adError) {
        // A failed ad request is only logged; the list stays as it is.
        Logger(String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    // 拉取广告成功
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Only one ad from each batch is placed, the one at index curPage. Example: after page 2
        // loads, curPage is 1, so adList.get(1) goes to 3 + 10 + 1 = 14. That needs at least 2 ads
        // in the batch and more than 14 list entries; otherwise nothing is inserted, though the
        // adapter is still refreshed when curPage is in range.
        Logger("onADLoaded: " + adList.size());
        // Every returned view is kept, placed or not, so onDestroyView can release it.
        mAdViewList.addAll(adList);
        int curPage = currentPager - 1;
        if (curPage < adList.size()) {
            // 广告在列表中位置
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * curPage + curPage;
            if (position < dataList.size()) {
                mAdViewPositionMap.put(adList.get(curPage), position); // 广告在列表中的位置
                adapter.addADViewToPosition(position, adList.get(curPage));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // The render, exposure, click and overlay callbacks only log.
        Logger("onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Logger("onRenderSuccess: " + adView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Logger(  "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Logger( "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Logger( "onADClosed: " + adView.toString());
        if (adapter != null) {
            // Looks up the index recorded when this ad was placed and removes the ad from there.
            int removedPosition = mAdViewPositionMap.get(adView); // 根据view取出它的位置
            adapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Logger(  "onADLeftApplication: " + adView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger(  "onADOpenOverlay: " + nativeExpressADView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /************** 广告 ***************/
}
