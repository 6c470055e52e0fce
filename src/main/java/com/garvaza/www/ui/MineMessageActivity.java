/*
 * Lists the user's at-me messages in a RecyclerView with pull-to-refresh and load-more paging.
 * getData posts MineMsgAtMeApi for currentPage. httpListener then either replaces dataList (page
 * 1) or appends to it, and notifies the adapter. onCompleted closes whichever refresh or load-more
 * animation matches the page. initData creates dataList and the adapter before the first request,
 * and the listener needs both to exist. The two header tabs only change which one is highlighted.
 */
package com.garvaza.www.ui;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvaza.www.R;
import com.garvaza.www.adapter.MineMsgAdapter;
import com.garvaza.www.api.MineMsgAtMeApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.MineMsgEntity;
import com.garvaza.www.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class MineMessageActivity extends ToolBarBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_atme_msg)
    TextView tv_atme_msg;

    @BindView(R.id.tv_system_msg)
    TextView tv_system_msg;


    private List<MineMsgEntity> dataList;
    private MineMsgAdapter adapter;
    /**
     * Page numbers start at 1. maxPage holds the count field from the latest reply.
     */
    private int currentPage = 1;
    private int maxPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_message;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar(R.string.me_mine_msg);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Start with the at-me tab highlighted.
        checkedTab(1);
    }

    /**
     * 1 highlights at-me and 2 highlights system; any other value changes nothing.
     */
    private void checkedTab(int tabIndex) {
        if (1 == tabIndex) {
            tv_atme_msg.setBackgroundResource(R.drawable.shape_homepage_lable_bac);
            tv_system_msg.setBackgroundColor(Color.WHITE);
        } else if (2 == tabIndex) {
            tv_system_msg.setBackgroundResource(R.drawable.shape_homepage_lable_bac);
            tv_atme_msg.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new MineMsgAdapter(this, dataList);
        recycleView.setAdapter(adapter);
        // Only the first load shows the progress indicator. Refresh and load-more rely on the
        // layout's own animation.
        getData(true);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.tv_atme_msg, R.id.tv_system_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_atme_msg:
                checkedTab(1);
                break;
            case R.id.tv_system_msg:
                checkedTab(2);
                break;
        }

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request so the reply is appended. For example, after
        // page 1 the next pull requests page 2.
        currentPage += 1;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the reply replace the list instead of appending to it.
        currentPage = 1;
        getData(false);
    }


    private void getData(boolean showProgress) {
        MineMsgAtMeApi atMeApi = new MineMsgAtMeApi(httpListener, this);
        atMeApi.setShowProgress(showProgress);
        atMeApi.setUid(getUID());
        atMeApi.setCurrentPage(currentPage);
        HttpPost(atMeApi);
    }

    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<List<MineMsgEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<MineMsgEntity>> result) {
            Logger("我的消息：" + result.toString());
            // The count from each reply overwrites maxPage, on every page.
            maxPage = result.getCount();
            // The list is cleared when the reply arrives, so the old items stay visible during a
            // refresh.
            if (currentPage == 1) {
                dataList.clear();
            }

            dataList.addAll(result.getResult());
            adapter.notifyDataSetChanged(dataList);


        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            currentPage = Utils.pageLoadFailed(refreshLayout, currentPage);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (currentPage == 1) {
                refreshLayout.finishRefresh();
            }
            if (currentPage > 1) {
                refreshLayout.finishLoadMore();
            }
            // Once the list holds at least maxPage items, further load-more is switched off. For
            // example, a count of 20 with 20 items listed stops paging.
            if (dataList.size() >= maxPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };
}
