/*
 * Shows one tag's feed in a RecyclerView with pull-to-refresh and load-more, and mixes native
 * express ads into the same list. getData sends HomeListByLabelApi with the user id, currentPager
 * and indexTag. httpListener.onNext then clears dataList on page 1, appends the results, refreshes
 * the adapter and requests ads. onADLoaded places at most one ad per load at a computed position
 * and records it in mAdViewPositionMap, which HomeAdapter also holds and onADClosed reads.
 * dataList is handed to the adapter, so both work on the same list.
 */
package com.garvaza.www.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garvaza.www.KEYS;
import com.garvaza.www.R;
import com.garvaza.www.adapter.HomeAdapter;
import com.garvaza.www.api.HomeListByLabelApi;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.ui.HomeLabelListActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

/**
 * 页面 加载首页分类列表
 */

public class PagerHomeListFragment extends MBaseFragment
        implements OnRefreshListener,OnLoadMoreListener,NativeExpressAD.NativeExpressADListener{

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    HomeAdapter adapter;

    /**
     * This tag is sent with every request, so setIndexTag must be called before initData for the
     * first request to use it.
     */
    private String indexTag = "";
    /**
     * Set from the response's count in onNext and compared with the list size in onCompleted to
     * end load-more.
     */
    private int maxPager = 1;
    private int currentPager = 1;

    //原生广告
    // 数据与广告按一定规则交叉显示
    public static final int AD_COUNT = 10;
    /**
     * Typed as Object; the item click handler casts each entry back to HomeEntity.
     */
    private List<Object> dataList;
    public static int FIRST_AD_POSITION = 3;
    /**
     * With FIRST_AD_POSITION these give the slot for page n's ad as FIRST_AD_POSITION +
     * ITEMS_PER_AD * (n - 1) + (n - 1). The added (n - 1) allows for one earlier ad per earlier
     * page.
     */
    public static int ITEMS_PER_AD = 10;
    private NativeExpressAD mADManager;
    /** Every batch loaded, so that onDestroyView releases all of them. */
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Maps each placed ad view to the list position it was inserted at. The same map is passed to
     * HomeAdapter.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }
    public String getIndexTag() {
        return indexTag;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pager_homelist;
    }

    @Override
    protected void initView() {
        super.initView();
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new ItemDividerDecoration(getActivity()));
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new HomeAdapter(getActivity(),dataList,mAdViewPositionMap);
        adapter.setCanRemove(false);
        recycleView.setAdapter(adapter);
        // Only the first load shows a progress indicator. Refresh and load-more pass false and
        // rely on the layout's own header and footer.
        getData(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Listeners are attached only if initData has already created the adapter.
        if (adapter != null){
            adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    HomeEntity entity = (HomeEntity) dataList.get(position);
                    // Type 1 opens the entry as a web page, and any other type plays it as video.
                    if (1 == entity.getType()){
                        startToWeb(entity);
                    }else{
                        startToVideo(entity);
                    }
                }
            });
            adapter.setOnLabelClickListener(new HomeAdapter.OnLabelClickListener() {
                @Override
                public void onLabelClick(String tag) {
                    startHomeListByLabelActivity(tag);
                }
            });
        }
    }
    //跳转分标签列表
    private void startHomeListByLabelActivity(String tag){
        Intent intent = new Intent(getActivity(), HomeLabelListActivity.class);
        intent.putExtra("data",tag);
        // Starts the activity through the parent fragment, so the result goes to the parent, not
        // here. This needs a parent fragment to exist.
        getParentFragment().startActivityForResult(intent,KEYS.EDIT_LABILE_REQUEST_CODE);
    }
    //跳转html页面
    private void startToWeb(HomeEntity entity){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("data",entity);
        startActivity(intent);
    }
    //播放视频
    private void startToVideo(HomeEntity entity){
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("data",entity);
        startActivity(intent);
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before the request. A failed request goes back to the last page
        // loaded (onError).
        currentPager++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes onNext clear the list before it adds the fresh results.
        currentPager = 1;
        getData(false);
    }

    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<List<HomeEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<HomeEntity>> listBaseResultEntity) {
            Logger("订阅："+listBaseResultEntity.toString());
            // This dereferences the result before the null check below; HttpManager hands no null
            // response to onNext.
            maxPager = listBaseResultEntity.getCount();
            if (1 == currentPager){
                //下拉刷新
                dataList.clear();
            }
            if (listBaseResultEntity != null && listBaseResultEntity.getResult() != null){
                dataList.addAll(listBaseResultEntity.getResult());
            }
            adapter.notifyDataSetChanged(dataList);
            initNativeExpressAD();
        }
        @Override
        public void onCompleted() {
            super.onCompleted();
            // One of the two finish calls runs, chosen by the page that was requested, so the
            // matching refresh header or load-more footer stops.
            if (currentPager == 1){
                refreshLayout.finishRefresh();  //第一页，刷新完成
            }
            if (currentPager > 1) {
                refreshLayout.finishLoadMore(); //不是第一页，加载更多完成
            }
            //数量是否已达到最大值
            // Ad rows are not server items, so they are left out of the count.
            if (Utils.itemCount(dataList) >= maxPager) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            Logger("ex:"+e.getMessage());
            currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
        }
    };

    private void getData(boolean showProgress){
        // A new API object is built for each request and carries the uid, page and tag as they are
        // at call time. The response goes to httpListener.
        HomeListByLabelApi homeListApi = new HomeListByLabelApi(httpListener,activity);
        homeListApi.setShowProgress(showProgress);

        homeListApi.setUid(getUID());
        homeListApi.setCurrentPage(currentPager);
        homeListApi.setTag(indexTag);
        HttpPost(homeListApi);
    }

    @Override
    public void onDestroyView() {   //关闭广告回收相关资源
        super.onDestroyView();
        // Destroys every ad view loaded over the fragment's life, whether it was placed in the
        // list or not.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
    }
    private String getPosId() {
        return "";
    }
    private void initNativeExpressAD() {
        // A page already dropped from the pager (a tag removed or added meanwhile) has no activity
        // to show ads in.
        if (getActivity() == null) {
            return;
        }
        // The ad manager is built once and reused, with this fragment as its listener. After that,
        // every successful page load asks for another AD_COUNT ads.
        if (mADManager == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            String posId = getPosId();
            mADManager = new NativeExpressAD(getActivity(), adSize, "", posId, this);
        }
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger(String.format(
                "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Logger("onADLoaded: " + adList.size());
        mAdViewList.addAll(adList);
        // Only the ad at index currentPager - 1 of this batch is used. For example, page 1 gives
        // index 0 and position 3, and page 2 gives index 1 and position 3 + 10 + 1 = 14. The ad is
        // inserted only if that position is below dataList.size(), and the adapter is refreshed
        // whenever the index is in range.
        int index = currentPager - 1;
        if (index < adList.size()) { // addADView
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * index + index;
            if (position < dataList.size()) {
                mAdViewPositionMap.put(adList.get(index), position); // 把每个广告在列表中位置记录下来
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
        if(adapter != null) {
            // Looks up the position recorded in onADLoaded and has the adapter remove the ad at
            // that position.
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
    public void onADCloseOverlay(NativeExpressADView adView) {

    }
}
