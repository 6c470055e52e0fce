/*
 * Shows one author's page: the author passed in the launching Intent fills the header, and that
 * author's items are fetched page by page into a list that the activity owns and shares with
 * HomeAdapter. Each request goes through getData, and httpListener merges the reply into that
 * list, resetting it on page 1 and appending otherwise. Pull-to-refresh resets the page to 1 and
 * load-more raises it. onCompleted then closes the matching refresh or load-more state and stops
 * paging once the list holds as many items as the server's count. Tapping an item opens a web or
 * video screen, and tapping a label opens a label list.
 */
package com.garvaza.www.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvaza.www.R;
import com.garvaza.www.adapter.HomeAdapter;
import com.garvaza.www.api.AuthorHomeApi;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.AuthorBean;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class AuthorHomeActivity extends MBaseActivity implements OnRefreshListener,OnLoadMoreListener{

    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_user_nick)
    TextView tv_user_nick;

    @BindView(R.id.tv_user_hint)
    TextView tv_num;

    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;

    /**
     * Backing list shared with the adapter: the screen changes only by clearing or adding here and
     * then notifying. It holds HomeEntity objects, which are cast back on click.
     */
    private List<Object> dataList;
    HomeAdapter adapter;

    /**
     * maxPager holds the server's count and is compared with dataList.size() in onCompleted, so it
     * acts as a total item count. currentPager is the page sent with every request.
     */
    private int maxPager=1,currentPager=1;

    /**
     * Null when the Intent carries no author; getData then sends nothing.
     */
    private AuthorBean authorEntity;

    @Override
    protected boolean needShowDefaultStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return getResources().getColor(R.color.app_theme_color);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_author_home;
    }


    @Override
    protected void initView() {
        super.initView();
        // The list does not scroll by itself. With nested scrolling off, it lays out all rows
        // inside the NestedScrollView, which does the scrolling.
        recyclerView.setLayoutManager(notScrollLinearLayout);
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);

        // Top padding equal to the status bar height keeps the content below the status bar, since
        // the default status bar is turned off.
        refreshLayout.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void initData() {
        dataList =new ArrayList<>();
        adapter=new HomeAdapter(this,dataList);
        adapter.setCanRemove(false);
        recyclerView.setAdapter(adapter);

        Intent intent=getIntent();
        if(intent!=null){
            authorEntity= (AuthorBean) intent.getSerializableExtra("data");
            if(authorEntity !=null){
                tv_user_nick.setText(authorEntity.getA_name());
                GlideManager.loadHeader(this,iv_user_head,authorEntity.getA_headimg());
                // The first fetch shows a progress bar; later fetches from pull gestures pass
                // false.
                getData(true);
            }
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is created in initData, so this relies on initData having run first.
        adapter.setOnLabelClickListener(new HomeAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(String label) {
                  startHomeListByLabelActivity(label);
            }
        });

        adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes dataList directly. Type 1 opens WebViewActivity and any other
                // type opens VideoActivity.
                HomeEntity homeEntity= (HomeEntity) dataList.get(position);

                if(1 == homeEntity.getType()){
                    startToWeb(homeEntity);
                }else{
                    startToVideo(homeEntity);
                }
            }
        });

    }

    /**
     * 跳转到列表
     * **/
    private void startHomeListByLabelActivity(String label) {
        Intent intent=new Intent(this, HomeLabelListActivity.class);
        intent.putExtra("data",label);
        startActivity(intent);
    }

    /**
     * 跳转到Web
     * **/
    private void startToWeb(HomeEntity entity) {
        Intent intent=new Intent(this,WebViewActivity.class);
        intent.putExtra("data",entity);
        startActivity(intent);
    }

    /**
     * 跳转到视频
     * **/
    private void startToVideo(HomeEntity entity) {
        Intent intent=new Intent(this,VideoActivity.class);
        intent.putExtra("data",entity);
        startActivity(intent);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request. A failed load is rolled back in onError,
        // so the next load-more asks for that page again.
        currentPager++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes onNext clear the list before adding, so a refresh replaces the items rather
        // than appending.
        currentPager=1;
        getData(false);
    }

    //不滚动的情况
    LinearLayoutManager notScrollLinearLayout=new LinearLayoutManager(this){
        // Returning false stops the RecyclerView from scrolling on its own and leaves scrolling to
        // the outer view. It is built as a field initializer, so it exists before initView uses
        // it.
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };


    /**
     * 获取数据
     * **/
    private void getData(boolean isShowBar){
        if(authorEntity!=null){
            AuthorHomeApi authorHomeApi=new AuthorHomeApi(httpListener,this);
            authorHomeApi.setUid(getUID());
            authorHomeApi.setShowProgress(isShowBar);
            authorHomeApi.setA_id(authorEntity.getA_id());
            authorHomeApi.setCurrentPage(currentPager);
            HttpPost(authorHomeApi);
        }
    }

    /**
     * The raw listener type is given BaseResultEntity of a HomeEntity list, which onNext receives.
     */
    HttpOnNextListener httpListener=new HttpOnNextListener<BaseResultEntity<List<HomeEntity>>>(){

        @Override
        public void onNext(BaseResultEntity<List<HomeEntity>> result) {
            Logger("作者主页："+result.toString());
            maxPager=result.getCount();

            // Clearing only on page 1 keeps earlier pages during load-more; for example, loading
            // pages 1 and then 2 leaves the items of both.
            if(1 == currentPager){
                dataList.clear();
            }
            if(result!=null && result.getResult()!=null){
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
            // A page-1 reply ends the refresh animation, and a later page ends the load-more
            // footer.
            if(currentPager==1) {
                refreshLayout.finishRefresh();
            }
            if(currentPager>1){
                refreshLayout.finishLoadMore();
            }
            // For example, with a count of 25, load-more stays possible until 25 items are held;
            // then the footer switches to no more data.
            if(dataList.size()>= maxPager ) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            tv_num.setText(String.format("已发布%d条数据",maxPager));
        }
    };

    @Override
    public void onResume() {
        // Umeng page timing: the same page name is used in onPageStart and onPageEnd so the two
        // calls pair up.
        MobclickAgent.onPageStart("AnthorView");
        super.onResume();
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("AnthorView");
        super.onPause();
    }
}
