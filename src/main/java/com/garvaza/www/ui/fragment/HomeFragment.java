/*
 * Runs the home screen: a sideways strip of timeline entries above a paged feed of home items
 * inside a pull-to-refresh layout, with native express ad views placed into the feed. initData
 * builds the feed list and adapter and asks for page 1. A refresh resets the page counter to 1 and
 * reloads both lists, while load-more raises the counter before asking for the next page. Each
 * feed response goes through httpListener, which replaces or appends items, drops those stored
 * locally as disliked, shuffles page 1 and then asks the ad manager for a batch. onADLoaded places
 * at most one ad per batch at a slot worked out from currentPager and records it in
 * mAdViewPositionMap, a map the adapter shares and onADClosed reads.
 */
package com.garvaza.www.ui.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.utils.Preference;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.adapter.HomeAdapter;
import com.garvaza.www.adapter.HomeUserListAdapter;
import com.garvaza.www.api.HomeListApi;
import com.garvaza.www.api.TimeLineListApi;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.ui.HomeLabelListActivity;
import com.garvaza.www.ui.LoginActivity;
import com.garvaza.www.ui.MineSendActivity;
import com.garvaza.www.ui.NativeVideoActivity;
import com.garvaza.www.ui.SearchHomeListActivity;
import com.garvaza.www.ui.TimeLineDetailActivity;
import com.garvaza.www.ui.VideoActivity;
import com.garvaza.www.ui.WebViewActivity;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

/**
 * 首页
 */
public class HomeFragment extends MBaseFragment implements OnRefreshListener, OnLoadMoreListener, NativeExpressAD.NativeExpressADListener {
    /**
     * Backing list for the sideways strip; timeLinehttpListener rebuilds it with a made-up own
     * entry (c_id "-1") first, followed by the server results.
     */
    private List<TimeLineEntity> userList;
    /**
     * Request code for the login screen; onActivityResult checks for it before reloading the
     * timeline.
     */
    private static final int DO_LOGIN = 99;
    /**
     * Feed rows are typed as Object for HomeAdapter; the rows added here are HomeEntity, and the
     * item click and remove dialog cast by position.
     */
    private List<Object> dataList;
    HomeAdapter adapter;

    String[] ARRAY_ITEM_OPTION;//通过res/values/arrays配置


    @BindView(R.id.recycleview_user)
    RecyclerView recycleview_user;
    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toplayout)
    LinearLayout toplayout;
    @BindView(R.id.lin_search)
    LinearLayout lin_search;
    @BindView(R.id.iv_notify_msg)
    ImageView iv_notify_msg;
    @BindView(R.id.tv_unread_notify_msg)
    TextView tv_unread_notify_msg;
    /**
     * Holds the count value from the last feed response; onCompleted compares it with the number
     * of loaded items, not with currentPager.
     */
    private int maxPager = 1;//服务器端最大页数
    /**
     * Starts at 1; onRefresh sets it back to 1, onLoadMore raises it, and after a failed request
     * it takes the value returned by Utils.pageLoadFailed. Page 1 decides between
     * clear-and-shuffle and append, and between finishRefresh and finishLoadMore.
     */
    private int currentPager = 1;//当前请求获取数据的页数

    /**
     * 这里继承LinearLayoutManager 禁用纵向滚动
     */
    LinearLayoutManager recycleLayoutManager = new LinearLayoutManager(getActivity()) {

        // Returning false stops the feed RecyclerView from scrolling vertically by itself;
        // initView pairs this with nested scrolling turned off.
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    /**
     * One callback instance serves page 1 and every later page, so it reads currentPager to tell a
     * refresh from an append.
     */
    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<List<HomeEntity>>>() {

        @Override
        public void onNext(BaseResultEntity<List<HomeEntity>> result) {
            Logger("主页：" + result.toString());

            // Stored for the no-more-data check in onCompleted.
            maxPager = result.getCount();
            // Page 1 replaces the list; later pages are appended after what is already shown.
            if (1 == currentPager) {
                dataList.clear();
            }
            //从结果中获取列表
            if (result != null && result.getResult() != null) {
                dataList.addAll(result.getResult());
            }
            //从本地数据库删除不喜欢的项
            List<HomeEntity> hintList = App.getDB().getHomeEntityDao().loadAll();
            for (HomeEntity homeEntity : hintList) {
                dataList.remove(homeEntity);
            }

            //对List进行随机排序
            if (1 == currentPager) {
                Collections.shuffle(dataList);
            }
            adapter.notifyDataSetChanged(dataList);
            //填充广告位
            initNativeExpressAD();

        }


        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Utils.pageLoadFailed gets the refresh layout and the page number and returns the
            // page number to keep for the next request.
            currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Exactly one of these two finish calls runs, depending on whether this request was
            // for page 1.
            if (currentPager == 1) {
                refreshLayout.finishRefresh();
            }
            if (currentPager > 1) {
                refreshLayout.finishLoadMore();
            }
            // Stops load-more once the loaded item count reaches the server count, e.g. a count of
            // 40 stops after 40 items are in the list; ad rows are not counted.
            if (Utils.itemCount(dataList) >= maxPager) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    };


    /**
     * 获取时间线上列表
     */
    HttpOnNextListener timeLinehttpListener = new HttpOnNextListener<BaseResultEntity<List<TimeLineEntity>>>() {

        @Override
        public void onNext(BaseResultEntity<List<TimeLineEntity>> result) {
            Logger("动态列表：" + result.toString());
            // Each response rebuilds the strip from scratch: first the own entry with the stored
            // head image and a fixed nickname, then the server list.
            userList.clear();
            TimeLineEntity timeLineEntity = new TimeLineEntity();
            String userHeadUrl = Preference.create(getContext()).getPrefString("user_head_url", "");
            timeLineEntity.setHeadurl(userHeadUrl);
            timeLineEntity.setNickname("我的糗事");
            // The "-1" id marks the own entry; the strip's click handler checks it together with
            // position 0 to choose between login, the user's own posts and a detail screen.
            timeLineEntity.setC_id("-1");
            userList.add(timeLineEntity);
            userList.addAll(result.getResult());
            userListAdapter.notifyDataSetChanged(userList);
        }


        @Override
        public void onCompleted() {
            super.onCompleted();

        }
    };
    HomeUserListAdapter userListAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        super.initView();
        //用户的动态横向列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // A horizontal orientation makes the user strip scroll sideways, while the feed below does
        // not scroll vertically by itself.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview_user.setLayoutManager(linearLayoutManager);


        recycleView.setLayoutManager(recycleLayoutManager);
        //设置固定大小
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.addItemDecoration(new ItemDividerDecoration(getActivity()));
        // The host activity is cast to MBaseActivity, so this fragment has to live in one; the
        // status bar height becomes top padding so the header sits below the status bar.
        int statusBarHeight = ((MBaseActivity) getActivity()).getStatusBarHeight();
        toplayout.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void initData() {
        ARRAY_ITEM_OPTION = getResources().getStringArray(R.array.home_more_option);
        dataList = new ArrayList<>();
        // The position map is handed to the adapter here, so the ad positions that onADLoaded
        // records later are seen by the adapter.
        adapter = new HomeAdapter(getActivity(), dataList, mAdViewPositionMap);
        adapter.setCanRemove(true);
        recycleView.setAdapter(adapter);
        // Only this first load shows a progress indicator; refresh and load-more pass false.
        getData(true);
        //获取动态列表
        doGetTimeLineList();
        userList = new ArrayList<>();
        userListAdapter = new HomeUserListAdapter(getActivity(), userList);
        recycleview_user.setAdapter(userListAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        if (adapter != null) {
            adapter.setOnRemoveListener(new HomeAdapter.OnRemoveListener() {
                @Override
                public void onClick(int position) {
                    showRemoveDialog(position);
                }
            });

            //item点击事件
            adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Type 1 opens the entry in WebViewActivity and any other type opens
                    // VideoActivity; both receive the entity as the "data" extra.
                    HomeEntity entity = (HomeEntity) dataList.get(position);
                    if (1 == entity.getType()) {
                        startToWeb(entity);
                    } else {
                        startToVideo(entity);
                    }

                }
            });
            adapter.setOnLabelClickListener(new HomeAdapter.OnLabelClickListener() {
                @Override
                public void onLabelClick(String label) {
                    startHomeListByLabelActivity(label);
                }
            });
            //时间线上列表
            userListAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    TimeLineEntity timeLineEntity = userList.get(position);
                    // Position 0 or a "-1" id is the user's own entry: an empty uid leads to
                    // login, otherwise to MineSendActivity. Any other entry opens its detail
                    // screen.
                    if (position != 0 && !TextUtils.equals("-1", timeLineEntity.getC_id())) {
                        startToTimeLineDetail(timeLineEntity);
                    } else {
                        //判断是否未登录
                        if (Utils.isEmpty(getUID())) {
                            startToLogin();
                        } else {
                            //我的
                            startMineDZActivity();
                        }
                    }
                }
            });
        }


    }

    private void startToTimeLineDetail(TimeLineEntity timeLineEntity) {
        Intent intent = new Intent(getActivity(), TimeLineDetailActivity.class);
        intent.putExtra("data", timeLineEntity);
        startActivity(intent);
    }

    /**
     * 启动我的糗事
     */
    private void startMineDZActivity() {
        Intent intent = new Intent(getActivity(), MineSendActivity.class);
        startActivity(intent);
    }

    /**
     * HomeFragment_ViewBinding attaches this to both views behind a debouncing listener; the
     * notify icon currently opens NativeVideoActivity.
     */
    @OnClick({R.id.lin_search, R.id.iv_notify_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_search:
                SearchHomeListActivity.start(getActivity());
                break;
            case R.id.iv_notify_msg:
                startActivity(new Intent(getActivity(), NativeVideoActivity.class));
                break;
        }
    }

    private void startHomeListByLabelActivity(String label) {
        Intent intent = new Intent(getActivity(), HomeLabelListActivity.class);
        intent.putExtra("data", label);
        startActivity(intent);
    }

    private void startToWeb(HomeEntity entity) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("data", entity);
        startActivity(intent);
    }

    private void startToVideo(HomeEntity entity) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("data", entity);
        startActivity(intent);
    }

    private void startToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Started for a result so that onActivityResult can reload the timeline under DO_LOGIN.
        startActivityForResult(intent, DO_LOGIN);
    }

    //TODO 开启通知消息列表
    private void startToNotifyMsg() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK login reloads the strip so it picks up the new uid; the feed is not
        // reloaded here.
        if (requestCode == DO_LOGIN && resultCode == Activity.RESULT_OK) {
            Toast("登录成功");
            doGetTimeLineList();
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request is sent; if the request fails, onError hands it to
        // Utils.pageLoadFailed for the value to keep.
        currentPager++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to 1 makes httpListener clear, filter and reshuffle the feed.
        currentPager = 1;
        getData(false);
        //获取动态列表
        doGetTimeLineList();
    }

    /**
     * 获取列表
     *
     * @param showProgress 是否显示进度
     */
    private void getData(boolean showProgress) {
        //获取信息列表
        HomeListApi homeListApi = new HomeListApi(httpListener, activity);
        homeListApi.setShowProgress(showProgress);
        // The uid and currentPager are read when the request is built, so callers set the page
        // before calling.
        homeListApi.setUid(getUID());
        homeListApi.setCurrentPage(currentPager);
        HttpPost(homeListApi);
    }

    /**
     * The index is the adapter position given by the remove listener; the entity is captured
     * before the dialog opens so the click handler stores the right one.
     */
    private void showRemoveDialog(final int listViewIndex) {
        final HomeEntity homeEntity = (HomeEntity) dataList.get(listViewIndex);
        TDialog.Builder builder = new TDialog.Builder(getActivity().getSupportFragmentManager());
        builder.setLayoutRes(R.layout.dialog_homelist_more_option)
                .addOnClickListener(R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6,
                        R.id.tv_cancel)
                .setScreenWidthAspect(getActivity(), 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                            case R.id.item1:
                            case R.id.item2:
                            case R.id.item3:
                            case R.id.item4:
                            case R.id.item5:
                            case R.id.item6://不喜欢
                                // Each of the six option items counts as a dislike: the entity is
                                // stored locally so later feed responses filter it out, then it is
                                // removed from the visible list by index.
                                App.getDB().getHomeEntityDao().insertOrReplace(homeEntity);
                                tDialog.dismiss();
                                dataList.remove(listViewIndex);
                                adapter.notifyDataSetChanged(dataList);
                                break;
                        }
                    }
                }).create().show();
    }

    //获取时间线上列表
    private void doGetTimeLineList() {
        // Always asks for page 1 with no progress indicator; the strip has no paging, and each
        // response replaces it.
        TimeLineListApi timeLineListApi = new TimeLineListApi(timeLinehttpListener, activity);
        timeLineListApi.setShowProgress(false);
        timeLineListApi.setUid(getUID());
        timeLineListApi.setCurrentPage(1);
        HttpPost(timeLineListApi);
    }

    /**
     * 以下为广点通广告流实现
     */
    public static final int AD_COUNT = 10;// 请求广告条数
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();// every batch, all destroyed with the view
    /**
     * Together with ITEMS_PER_AD this gives ad slot n (counting from 0) at 3 + 10n + n, so slots
     * fall at 3, 14 and 25; each slot moves down one more row for every earlier slot.
     */
    public static int FIRST_AD_POSITION = 3;
    public static int ITEMS_PER_AD = 10;
    /**
     * Shared with HomeAdapter; maps each placed ad view to its feed position so onADClosed can
     * find the row again.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    /**
     * Created on first use and reused for every later batch request.
     */
    private NativeExpressAD mADManager;

    @Override
    public void onDestroyView() {
        // mAdViewList holds every ad view from every batch, including ones never placed, so all of
        // them are destroyed here.
        super.onDestroyView();
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
    }

    /**
     * 广告位id
     */
    private String getPosId() {
        return "";
    }

    private void initNativeExpressAD() {
        if (mADManager == null) {
            // Full-width ads whose height follows their content.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            mADManager = new NativeExpressAD(getActivity(), adSize, "", getPosId(), this);
        }
        // Runs after every feed response, so each page load asks for a fresh batch of AD_COUNT
        // ads.
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger(String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Logger("onADLoaded: " + adList.size());
        mAdViewList.addAll(adList);

        // Page n uses the n-th ad of its batch: on page 2, index 1 picks adList.get(1) and places
        // it at 3 + 10*1 + 1 = 14. If the batch holds fewer ads than the page number, nothing is
        // placed.
        int index = currentPager - 1;
        if (index < adList.size()) {
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * index + index;
            // The slot is skipped when the feed is too short (position 14 needs at least 15 rows),
            // but the list is still redrawn.
            if (position < dataList.size()) {
                mAdViewPositionMap.put(adList.get(index), position);
                adapter.addADViewToPosition(position, adList.get(index));
            }

            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Logger("onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Logger("onRenderSuccess: " + adView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Logger("onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Logger("onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Logger("onADClosed: " + adView.toString());
        if (adapter != null) {
            // Looks up the row this ad was placed at so the adapter can remove it from there.
            int removedPosition = mAdViewPositionMap.get(adView);
            adapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Logger("onADLeftApplication: " + adView.toString());
    }


    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Logger("onADOpenOverlay: " + adView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
