/*
 * Shows a paged list of reply messages for the uid from getUID(), with pull-to-refresh and
 * load-more from a SmartRefreshLayout, and opens a timeline detail screen for a tapped row. Every
 * request goes through getData, which builds a new API object around the one shared
 * httpOnNextListener and sends the current value of currentPager. That listener's onNext replaces
 * the list on page 1 and appends on later pages, onError passes the page counter to
 * Utils.pageLoadFailed, and onCompleted closes the open refresh or load-more and toggles the empty
 * view. initEvent attaches a listener to the adapter, so initData must have run first.
 */
package com.garvaza.www.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garvaza.www.R;
import com.garvaza.www.adapter.ReplyMsgAdapter;
import com.garvaza.www.api.MineTimeLineReplyMsgApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.ReplyMsgEntity;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class TimeLineReplyMessageActivity extends ToolBarBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.lin_empty)
    LinearLayout lin_empty;

    ReplyMsgAdapter adapter;
    /**
     * Shared with the adapter by reference: onNext changes this same list and the click handler
     * indexes it by adapter position, so it must not be reassigned after initData.
     */
    private List<ReplyMsgEntity> dataList;

    /**
     * Set from each response's count and compared in onCompleted against the number of items held,
     * not pages: with a count of 25, a first page of 20 items keeps load-more open because 20 <
     * 25, and once 25 are held it closes with no more data.
     */
    private int maxPager = 1;
    /**
     * 1-based page sent with each request; page 1 also makes onNext clear the list first and makes
     * onCompleted finish a refresh rather than a load-more.
     */
    private int currentPager = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_timeline_reply_message;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("互动消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new ReplyMsgAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        // The first load is the only one that asks for a progress indicator; refresh and load-more
        // call getData(false).
        getData(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View itemView, int itemPostion) {
                // itemPostion indexes dataList directly, which holds because the adapter was built
                // on this same list.
                ReplyMsgEntity replyMsgEntity = dataList.get(itemPostion);
                if (replyMsgEntity!=null){
                    TimeLineEntity timeLineEntity = replyMsgEntity.getDuanzi_info();
                    startToDetail(timeLineEntity);
                }
            }
        });
    }

    private void startToDetail(TimeLineEntity timeLineEntity) {
        Intent intent = new Intent(this, TimeLineDetailActivity.class);
        // putExtra with this object compiles only because TimeLineEntity is Serializable or
        // Parcelable.
        intent.putExtra("data", timeLineEntity);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; a failed load-more sets the counter back (onError), so
        // the next pull asks for that page again.
        currentPager++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the next onNext clear the list instead of appending, so a
        // refresh replaces everything shown.
        currentPager = 1;
        getData(false);
    }

    HttpOnNextListener httpOnNextListener = new HttpOnNextListener<BaseResultEntity<List<ReplyMsgEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<ReplyMsgEntity>> response) {
            Logger("互动消息：" + response.toString());
            maxPager = response.getCount();
            if (currentPager == 1) {
                dataList.clear();
            }
            dataList.addAll(response.getResult());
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
            // Page 1 comes from the first load or a refresh and later pages from load-more, so the
            // matching indicator is closed.
            if (currentPager == 1) {
                refreshLayout.finishRefresh();
            }

            if (currentPager > 1) {
                refreshLayout.finishLoadMore();
            }

            // Runs after the indicator is closed, so the footer switches to its no-more-data
            // state; see maxPager for the numbers.
            if (dataList.size() >= maxPager) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            //列表为空
            if (dataList == null || dataList.size() == 0) {
                // Shown whenever the list is empty after a request, including a refresh that
                // returned no items.
                lin_empty.setVisibility(View.VISIBLE);
            } else {
                lin_empty.setVisibility(View.GONE);
            }
        }
    };

    private void getData(boolean isShowProgress) {
        // A new API object per call carries the uid and page current at that moment; all of them
        // share httpOnNextListener, so every response updates the same list and counters.
        MineTimeLineReplyMsgApi timeLineReplyMsgApi = new MineTimeLineReplyMsgApi(httpOnNextListener, this);
        timeLineReplyMsgApi.setShowProgress(isShowProgress);
        timeLineReplyMsgApi.setUid(getUID());
        timeLineReplyMsgApi.setCurrentPage(currentPager);
        HttpPost(timeLineReplyMsgApi);
    }

}
