/*
 * Shows locally stored recently viewed items in a pull-to-refresh list. Each record holds a JSON
 * copy of a HomeEntity. getData reloads all records, parses them with Gson into dataList, reverses
 * the order, toggles the empty view and hands the list to HomeAdapter. Refresh, load-more and the
 * clear menu all end in getData, so every path rebuilds the whole list from the database rather
 * than appending pages. Item clicks open a web or video screen depending on the entity type, label
 * clicks open a label list, and page-view timing is reported to the analytics agent in onResume
 * and onPause.
 */
package com.garvaza.www.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selvenor.dialog.DialogUtil;
import com.google.gson.Gson;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.adapter.HomeAdapter;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.entity.LatelyRecordEntity;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 当前类注释:最近浏览
 */

public class LatelyRecordActivity extends ToolBarBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_empty)
    LinearLayout lin_empty;

    /**
     * The page counters only decide which finish call getData makes on the refresh layout; the
     * data itself is never split into pages.
     */
    private int currentPage = 1;
    /**
     * With maxPage at 1, every getData call reaches finishLoadMoreWithNoMoreData.
     */
    private int maxPage = 1;

    private List<LatelyRecordEntity> latelyList;
    /**
     * Shared with the adapter: getData clears and refills this same list instance rather than
     * replacing it.
     */
    private List<Object> dataList;
    private HomeAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_lately_record;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar(R.string.me_lately_record);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new ItemDividerDecoration(this));
    }

    @Override
    protected void initData() {
        latelyList = new ArrayList<>();
        dataList = new ArrayList<>();

        adapter = new HomeAdapter(this, dataList);
        recycleView.setAdapter(adapter);

        getData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clear, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_clear:
                DialogUtil.create(this).showAlertDialog("清空浏览记录？", "清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting first and then calling getData leaves no records, so the empty
                        // view is shown.
                        App.getDB().getLatelyRecordEntityDao().deleteAll();
                        getData();
                    }
                }, "取消", null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast holds because getData only adds HomeEntity objects to dataList.
                HomeEntity entity = (HomeEntity) dataList.get(position);
                // Type 1 goes to the web view; every other type, including unknown ones, goes to
                // the video screen.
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
    }

    private void startHomeListByLabelActivity(String label) {
        Intent intent = new Intent(this, HomeLabelListActivity.class);
        intent.putExtra("data", label);
        startActivity(intent);
    }

    private void startToWeb(HomeEntity entity) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("data", entity);
        startActivity(intent);
    }

    private void startToVideo(HomeEntity entity) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("data", entity);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        getData();
    }

    private void getData() {
        // Cleared first so that repeated calls from refresh or load-more do not duplicate entries.
        dataList.clear();
        List<LatelyRecordEntity> entityList = App.getDB().getLatelyRecordEntityDao().loadAll();
        if (entityList != null) {
            for (LatelyRecordEntity latelyEntity : entityList) {
                // A new Gson instance is built for each record, and each parsed entity is appended
                // in the order loadAll returned it.
                HomeEntity homeEntity = new Gson().fromJson(latelyEntity.getHomeEntityJson(), HomeEntity.class);
                dataList.add(homeEntity);
            }
        }

        if (dataList.size() == 0) {
            lin_empty.setVisibility(View.VISIBLE);
        } else {
            lin_empty.setVisibility(View.GONE);
        }
        // Reversing the load order puts the last loaded record at the top; for example, records A,
        // B, C display as C, B, A.
        Collections.reverse(dataList);
        adapter.notifyDataSetChanged(dataList);

        // Refresh resets currentPage to 1 and load-more raises it, so exactly one of these two
        // finish calls runs, stopping the matching spinner.
        if (currentPage == 1)
            refreshLayout.finishRefresh();
        if (currentPage > 1)
            refreshLayout.finishLoadMore();
        // currentPage only resets to 1 or grows and maxPage stays 1, so this always runs and
        // load-more reports no more data after every call.
        if (currentPage >= maxPage)
            refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("ScanHistoryView");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ScanHistoryView");
        super.onPause();
    }
}
