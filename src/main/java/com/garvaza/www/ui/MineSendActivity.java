/*
 * Shows the signed-in user's own timeline posts as a paged, pull-to-refresh list and lets the user
 * delete one. initData creates the adapter over dataList and loads page 1. Refresh resets
 * currentPager to 1 and load-more increments it; both go through getData, whose response handler
 * replaces or appends to dataList and settles the refresh layout. Tapping an item or its comment
 * button opens TimeLineDetailActivity with the entity. The more-option button opens a bottom
 * dialog, then a confirmation, then a delete request whose success reloads page 1. Page timing is
 * reported to Umeng analytics in onResume and onPause.
 */
package com.garvaza.www.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selvenor.dialog.DialogUtil;
import com.garvaza.www.R;
import com.garvaza.www.adapter.TimeLineAdapter;
import com.garvaza.www.api.DeleteTimeLineApi;
import com.garvaza.www.api.MineTimeLineListApi;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.TimeLineEntity;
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

public class MineSendActivity extends ToolBarBaseActivity implements OnRefreshListener, OnLoadMoreListener, TimeLineAdapter.OnCommentClickListener, TimeLineAdapter.OnItemMoreOptionClickListener {


    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.lin_empty)
    LinearLayout lin_empty;

    /**
     * Typed as Object and shared by reference with the adapter, so each click handler casts the
     * element to TimeLineEntity. The list is updated in place, never replaced.
     */
    private List<Object> dataList;
    TimeLineAdapter adapter;

    /**
     * maxPager holds the page count from the last response and currentPager the page most recently
     * requested. Both start at 1, so a single page is assumed until a response arrives.
     */
    private int maxPager = 1;
    private int currentPager = 1;
    String[] ARRAY_ITEM_OPTION;


    @Override
    protected int getLayout() {
        return R.layout.activity_mine_send;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar(R.string.mine_send);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new ItemDividerDecoration(this));
    }

    @Override
    protected void initData() {
        ARRAY_ITEM_OPTION = getResources().getStringArray(R.array.home_more_option);
        dataList = new ArrayList<>();
        adapter = new TimeLineAdapter(this, dataList);
        recycleView.setAdapter(adapter);

        // Only this first load passes true for the progress indicator; refresh and load-more pass
        // false.
        getData(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnCommentClickListener(this);
        adapter.setOnItemMoreOptionClickListener(this);
        adapter.setOnItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes dataList directly, and onNext only ever adds TimeLineEntity
                // objects to it, so the cast holds.
                TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
                if (timeLineEntity != null) {
                    startToDetail(timeLineEntity);
                }
            }
        });

    }

    @Override
    public void onCommentClick(int position) {
        TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
        if (timeLineEntity != null) {
            startToDetail(timeLineEntity);
        }
    }

    @Override
    public void onMoreOptionClick(int position) {
        TimeLineEntity timeLineEntity = (TimeLineEntity) dataList.get(position);
        if (timeLineEntity != null) {
            //删除操作
            showButtomDialog(timeLineEntity);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so that getData asks for the next page. If the request
        // fails, onError replaces currentPager with the value returned by Utils.pageLoadFailed.
        currentPager++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes onNext clear dataList before adding, so the list is replaced rather
        // than appended to.
        currentPager = 1;
        getData(false);
    }


    private void startToDetail(TimeLineEntity timeLineEntity) {
        Intent intent = new Intent(this, TimeLineDetailActivity.class);
        intent.putExtra("data", timeLineEntity);
        startActivity(intent);
    }


    /**
     * 时间轴列表
     */
    HttpOnNextListener httpOnNextListener = new HttpOnNextListener<BaseResultEntity<List<TimeLineEntity>>>() {

        @Override
        public void onNext(BaseResultEntity<List<TimeLineEntity>> result) {
            Logger("我发布的动态列表：" + result.toString());
            // Kept as the last page number; onCompleted compares currentPager against it to stop
            // load-more.
            maxPager = result.getCount();
            // Example: the response for page 1 clears the old rows first, while the response for
            // page 3 is appended after the rows of pages 1 and 2.
            if (currentPager == 1) {
                dataList.clear();
            }
            dataList.addAll(result.getResult());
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
            // Example: with maxPager 3, finishing page 3 calls finishLoadMore and then
            // finishLoadMoreWithNoMoreData. With a single-page result, finishing page 1 calls
            // finishRefresh and then no-more-data.
            if (currentPager == 1) {
                refreshLayout.finishRefresh();
            }
            if (currentPager > 1) {
                refreshLayout.finishLoadMore();
            }
            if (currentPager >= maxPager) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            // The empty view follows the list contents after each completed request, so it appears
            // whenever dataList ends up with no rows.
            if (dataList != null && dataList.size() > 0) {
                lin_empty.setVisibility(View.GONE);
            } else {
                lin_empty.setVisibility(View.VISIBLE);
            }
        }
    };

    private void getData(boolean showProgress) {
        // Each call builds a new request from the current value of currentPager, so callers set
        // the page first. The shared httpOnNextListener handles every page.
        MineTimeLineListApi mineTimeLineListApi = new MineTimeLineListApi(httpOnNextListener, this);
        mineTimeLineListApi.setShowProgress(showProgress);
        mineTimeLineListApi.setUid(getUID());
        mineTimeLineListApi.setCurrentPage(currentPager);
        HttpPost(mineTimeLineListApi);
    }


    HttpOnNextListener deleteHttpListener = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            Logger("删除动态：" + resultEntity.toString());
            // Reloads from page 1 so the deleted post disappears and paging starts over.
            onRefresh(refreshLayout);
        }
    };

    private void deleteItem(String c_id) {
        DeleteTimeLineApi deleteTimeLineApi = new DeleteTimeLineApi(deleteHttpListener, this);
        deleteTimeLineApi.setUid(getUID());
        deleteTimeLineApi.setCid(c_id);
        HttpPost(deleteTimeLineApi);
    }

    private void showButtomDialog(TimeLineEntity timeLineEntity) {
        // Full-width dialog anchored to the bottom of the screen; only the delete and cancel views
        // are wired to the click listener.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_delete)
                .setScreenWidthAspect(this, 1f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_delete, R.id.tv_cancel).setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_delete:
                                // The bottom dialog is dismissed before the confirmation opens, so
                                // only one dialog shows at a time.
                                tDialog.dismiss();
                                askDeleteDialog(timeLineEntity);
                                break;
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void askDeleteDialog(TimeLineEntity timeLineEntity) {
        // The delete request is sent only from the positive button; the negative button is given
        // no listener.
        DialogUtil.create(this).showAlertDialog("删除该动态？", "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (timeLineEntity != null) {
                    deleteItem(timeLineEntity.getC_id());
                }
            }
        }, "取消", null);
    }


    @Override
    public void onResume() {
        // Page start here is paired with page end in onPause, so analytics records the time spent
        // on this screen.
        MobclickAgent.onPageStart("MyDuanziListView");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("MyDuanziListView");
        super.onPause();
    }

}
