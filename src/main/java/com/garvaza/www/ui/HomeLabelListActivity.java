/*
 * Shows a paged list of home-feed entries for one label and lets the user subscribe to or
 * unsubscribe from that label. The label comes from the launching intent's "data" extra. initData
 * reads it, uses it as the title and fetches page one. Pull-to-refresh resets currentPager and
 * load-more advances it, and both refetch through getData. Every reply lands in httpListener,
 * which replaces or extends dataList and closes the matching refresh animation. Item clicks open a
 * web page or a video depending on the entry's type, and clicks on another label open a new
 * instance of this screen.
 */
package com.garvaza.www.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvaza.www.R;
import com.garvaza.www.adapter.HomeAdapter;
import com.garvaza.www.api.AddLabelToConcernApi;
import com.garvaza.www.api.HomeListByLabelApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

/**
 * 首页相应Label对应的列表
 */
public class HomeLabelListActivity extends ToolBarBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Fields are assigned directly by HomeLabelListActivity_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout   refreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView         recycleView;
    @BindView(R.id.ib_concern_add)
    TextView             ib_concern_add;

    /**
     * The adapter is built over dataList, so changes to dataList appear after
     * notifyDataSetChanged.
     */
    HomeAdapter          adapter;
    private List<Object> dataList;
    /**
     * Holds result.getCount() from the latest reply; onCompleted compares it with dataList.size()
     * to decide when load-more stops.
     */
    private int          maxPager     = 1;
    /**
     * 1-based page number sent with each request; page 1 makes httpListener replace the list
     * instead of appending to it.
     */
    private int          currentPager = 1;
    /**
     * The label this screen lists. It is sent as the request tag and compared with clicked labels,
     * and is null if the intent has no "data" extra.
     */
    private String       tag          = "";


    @Override
    protected int getLayout() {
        return R.layout.activity_homelist_by_label;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title starts empty and is set to the label in initData.
        initToolBar("");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new ItemDividerDecoration(this));
    }

    @Override
    protected void initData() {
        // The list and adapter exist before any request is sent, so httpListener always has a list
        // to fill.
        dataList = new ArrayList<>();
        adapter = new HomeAdapter(this, dataList);
        recycleView.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getStringExtra("data");
            Logger("-->TAG:" + tag);
            setTitle(tag);
            // Only the first load shows the progress indicator; refresh and load-more pass false.
            getData(true);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The listeners are attached only if initData has already created the adapter.
        if (adapter != null) {
            adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes dataList, which only ever receives HomeEntity objects from
                    // httpListener, so the cast holds.
                    HomeEntity entity = (HomeEntity) dataList.get(position);
                    // Type 1 opens the web view; every other type value goes to the video screen.
                    if (1 == entity.getType()) {
                        //文章点击进入详情
                        startToWeb(entity);
                    } else {
                        //视频点击直接播放
                        startToVideo(entity);
                    }
                }
            });
            adapter.setOnLabelClickListener(new HomeAdapter.OnLabelClickListener() {
                @Override
                public void onLabelClick(String label) {
                    // Clicking the label this screen already shows does nothing, so the same list
                    // is not opened again on top of itself.
                    if (!TextUtils.equals(label, tag)) {
                        startHomeListByLabelActivity(label);
                    }
                }
            });
        }
    }

    /**
     * Uses the same "data" extra that initData reads, so the new screen lists the clicked label.
     */
    private void startHomeListByLabelActivity(String label){
        Intent intent=new Intent(this,HomeLabelListActivity.class);
        intent.putExtra("data",label);
        startActivity(intent);
    }

    /**
     * 添加到我的频道
     */
    @OnClick(R.id.ib_concern_add)
    public void onClick() {
        // Subscription state is kept only in the button text: "已订阅" leads to the unsubscribe
        // dialog and "订阅此频道" subscribes. Any other text does nothing.
        String text = ib_concern_add.getText().toString().trim();
        if (text.contains("已订阅")) {
            showButtomDialog();
        } else if (text.contains("订阅此频道")) {
            // The text changes before the request is sent and is not changed back by the reply
            // listener.
            ib_concern_add.setText("已订阅");
            addLabelToConcern();
        }
    }

    private void startToWeb(HomeEntity mHEntity) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("data", mHEntity);
        startActivity(intent);
    }

    private void startToVideo(HomeEntity headline) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("data", headline);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // With currentPager above 1, httpListener appends the reply to the list.
        currentPager++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Setting the page back to 1 makes httpListener clear the list before adding the new first
        // page.
        currentPager = 1;
        getData(false);
    }


    /**
     * One listener handles every page reply and reads currentPager when the reply arrives, not
     * when the request was sent.
     */
    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<List<HomeEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<HomeEntity>> result) {
            Logger("订阅：" + result.toString());
            // The reply's count is taken as the total number of items and is compared with
            // dataList.size() in onCompleted.
            maxPager = result.getCount();
            if (1 == currentPager) {
                dataList.clear();
            }
            if (result != null) {
                dataList.addAll(result.getResult());
            }
            adapter.notifyDataSetChanged(dataList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Page 1 comes from the first load or from pull-to-refresh, so it ends the refresh
            // animation; higher pages end the load-more animation.
            if (currentPager == 1) {
                refreshLayout.finishRefresh();
            }
            if (currentPager > 1) {
                refreshLayout.finishLoadMore();
            }
            // For example, with a count of 25 and 25 items loaded, load-more is shut off; with 20
            // items loaded it stays on.
            if (dataList.size() >= maxPager)
                refreshLayout.finishLoadMoreWithNoMoreData();
        }
    };


    /**
     * Builds a new request on every call from the current uid, page and tag; the reply goes to
     * httpListener.
     */
    private void getData(boolean showProgress) {
        HomeListByLabelApi homeListApi = new HomeListByLabelApi(httpListener, this);
        homeListApi.setShowProgress(showProgress);
        homeListApi.setUid(getUID());
        homeListApi.setCurrentPage(currentPager);
        homeListApi.setTag(tag);
        HttpPost(homeListApi);
    }

    /**
     * Only logs and toasts; the caller has already changed the button text.
     */
    HttpOnNextListener addLabelHttpListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            Logger("添加成功：" + result.toString());
            Toast("操作成功");
        }
    };

    /**
     * Both the subscribe click and the dialog's cancel-like choice call this; it sends only the
     * uid and tag.
     */
    private void addLabelToConcern() {
        AddLabelToConcernApi addLabelToConcernApi = new AddLabelToConcernApi(addLabelHttpListener, this);
        addLabelToConcernApi.setUid(getUID());
        addLabelToConcernApi.setTag(tag);
        HttpPost(addLabelToConcernApi);
    }

    @Override
    public void finish() {
        // Reports RESULT_OK to the caller on every close that passes through finish().
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Full-width bottom sheet in which only tv_cancel_like and tv_cancel respond to clicks.
     */
    private void showButtomDialog() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_ask_cancel_label)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_cancel_like, R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {

                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                            case R.id.tv_cancel_like:
                                tDialog.dismiss();
                                // Sets the button back to the unsubscribed text, then calls
                                // addLabelToConcern.
                                ib_concern_add.setText("订阅此频道");
                                addLabelToConcern();
                                break;
                             default:break;
                        }
                    }
                })
                .create()
                .show();

    }

    @Override
    public void onResume() {
        // The page start here and the page end in onPause use the same name, so the two calls pair
        // up.
        MobclickAgent.onPageStart("SingleView");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("SingleView");
        super.onPause();
    }


}
