/*
 * Pages through the server's list of users invited by the current user and shows them in a
 * RecyclerView with pull-to-refresh and load-more. Every fetch goes through getData, which sends
 * the current page number. The shared httpListener fills dataList, which is the list the adapter
 * received in initData, and then settles the refresh layout and the empty view. currentPager is
 * changed by the refresh callbacks before each request and read by the listener afterwards.
 */
package com.garvaza.www.ui.invitefragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.adapter.InviteListAdapter;
import com.garvaza.www.api.InviteUserListApi;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.entity.InviteUserEntity;
import com.garvaza.www.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

/**
 * 邀请用户列表
 */


public class InviteUserListFragment extends MBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.lin_empty)
    LinearLayout lin_empty;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * replaced.
     */
    private List<InviteUserEntity> dataList;
    InviteListAdapter adapter;

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Overwritten from the response count on each successful page and compared with currentPager
     * to stop load-more.
     */
    private int maxPager = 1;
    private int currentPager = 1;


    @Override
    protected int getLayout() {
        return R.layout.fragment_invite_userlist;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new InviteListAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        // The first load shows the progress indicator. Refresh and load-more pass false because
        // the refresh layout's own header or footer is already showing.
        getData(true);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes onNext clear the list before adding, so refreshed results
        // replace the old ones.
        currentPager = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request; for example, at page 2 a load-more asks for page
        // 3.
        currentPager++;
        getData(false);
    }

    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<List<InviteUserEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<InviteUserEntity>> result) {
            Logger("主页：" + result.toString());
            // Treated as the total page count, since onCompleted compares it with currentPager.
            maxPager = result.getCount();
            if (1 == currentPager) dataList.clear();
            if (result != null && result.getResult() != null)
                dataList.addAll(result.getResult());

            // Each locally stored HomeEntity is removed from the list by equals, which removes at
            // most one matching occurrence per stored entity.
            List<HomeEntity> hintList = App.getDB().getHomeEntityDao().loadAll();
            for (HomeEntity hintEntity : hintList) {
                dataList.remove(hintEntity);
            }
            adapter.notifyDataSetChanged(dataList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Passes the refresh layout and page to Utils.pageLoadFailed and keeps its return
            // value as the new current page.
            currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Page 1 closes the refresh header and later pages close the load-more footer.
            // Reaching maxPager also marks no more data: for example, currentPager 3 with maxPager
            // 3 disables further load-more.
            if (currentPager == 1) {
                refreshLayout.finishRefresh();
            }
            if (currentPager > 1) {
                refreshLayout.finishLoadMore();
            }
            if (currentPager >= maxPager) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The empty view follows the list after every completed request, including a refresh
            // that returned nothing.
            if (dataList == null || dataList.isEmpty()) {
                lin_empty.setVisibility(View.VISIBLE);
            } else {
                lin_empty.setVisibility(View.GONE);
            }
        }
    };

    private void getData(boolean showProgress) {
        // A new API object per request carries the listener, the user id, the progress flag and
        // the page number as it stands at call time.
        InviteUserListApi userListApi = new InviteUserListApi(httpListener, activity);
        userListApi.setUid(getUID());
        userListApi.setShowProgress(showProgress);
        userListApi.setCurrentPage(currentPager);
        HttpPost(userListApi);
    }
}
