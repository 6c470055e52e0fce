/*
 * Searches home-feed entries by keyword with pull-to-refresh and load-more paging, and keeps a
 * search history. The history is a JSON array of strings in the "search_history" preference;
 * initData loads it, getData prepends each new keyword and saves it, and clearHistory resets it.
 * getData either opens URL-like input in a browser screen or posts SearchHomeListApi for
 * currentPager. httpListener fills dataList (cleared on page 1), finishes the refresh or load-more
 * gesture, and stops load-more once the loaded item count reaches the server's count. Every
 * refresh, search and history tap resets currentPager to 1 before calling getData.
 */
package com.garvaza.www.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.dialog.DialogUtil;
import com.selvenor.utils.Preference;
import com.google.gson.Gson;
import com.garvaza.www.R;
import com.garvaza.www.adapter.HomeAdapter;
import com.garvaza.www.adapter.SearchHistoryAdapter;
import com.garvaza.www.api.SearchHomeListApi;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.util.RegexUtils;
import com.garvaza.www.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class SearchHomeListActivity extends MBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_input_search)
    AppCompatEditText et_input_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.lin_empty)
    LinearLayout lin_empty;
    @BindView(R.id.lin_history)
    LinearLayout lin_history;
    @BindView(R.id.recycleview_history)
    RecyclerView recyclerView_history;
    @BindView(R.id.tv_clear_history)
    TextView tv_clear_history;

    /**
     * Holds the count returned with each response; onCompleted compares it with the number of
     * items in dataList, not with a page number.
     */
    private int maxPager = 1;
    /**
     * Page requested next; 1 means a fresh result set, which makes onNext replace dataList instead
     * of appending.
     */
    private int currentPager = 1;

    HomeAdapter homeAdapter;
    List<Object> dataList;

    /**
     * Newest keyword first; SearchHistoryAdapter shows this same list object, so it is changed in
     * place and the adapter is told afterwards.
     */
    List<String> historyList;
    SearchHistoryAdapter adapter;

    /**
     * The context must be an Activity, because it is cast to apply the opening transition; finish
     * plays the matching exit transition.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchHomeListActivity.class);
        context.startActivity(intent);

        ((Activity) context).overridePendingTransition(R.anim.edit_topic_in, R.anim.activity_out);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_only_recycler;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));

        recyclerView_history.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_history.addItemDecoration(new ItemDividerDecoration(this));
    }

    @Override
    protected void initData() {
        historyList = new ArrayList<>();
        // "[]" is the default, so a first launch parses an empty array and shows no history.
        String historyArrayJson = Preference.create(this).getPrefString("search_history", "[]");
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(historyArrayJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                historyList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dataList = new ArrayList<>();
        homeAdapter = new HomeAdapter(this, dataList);
        recyclerView.setAdapter(homeAdapter);

        adapter = new SearchHistoryAdapter(this, historyList);
        recyclerView_history.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        et_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Non-empty input turns tv_cancel into a search button; clearing the field turns
                // it back into cancel and shows the history again.
                if (s != null && s.length() > 0) {
                    if (!TextUtils.equals(tv_cancel.getText().toString(), "搜索")) {
                        tv_cancel.setText("搜索");
                    }
                } else {
                    tv_cancel.setText("取消");
                    lin_history.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tapped history entry fills the field with the cursor at its end and runs a
                // fresh first-page search.
                String historyStr = historyList.get(position);
                et_input_search.setText(historyStr);
                et_input_search.setSelection(historyStr.length());
                currentPager = 1;
                getData();
            }
        });

        homeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // dataList is typed List<Object> but only ever receives HomeEntity items from
                // onNext, so the cast holds.
                HomeEntity entity = (HomeEntity) dataList.get(position);
                // Type 1 opens the web view; any other type opens the video screen.
                if (1 == entity.getType())
                    startToWeb(entity);
                else
                    startToVideo(entity);
            }
        });

        homeAdapter.setOnLabelClickListener(new HomeAdapter.OnLabelClickListener() {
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

    @OnClick(R.id.tv_cancel)
    public void onSearch() {
        String input = et_input_search.getText().toString().trim();

        Logger("-----------------onSearch--------------------------");
        if (!TextUtils.isEmpty(input)) {
            lin_history.setVisibility(View.GONE);
            currentPager = 1;
            getData();
        } else {
            finish();
        }

    }

    @OnClick(R.id.tv_clear_history)
    public void onClearHistory() {
        Logger("--------------------onClearHistory-----------------------");
        // Clearing runs only from the dialog's confirm button; the cancel button has no listener.
        DialogUtil.create(this).showAlertDialog("确定清除历史记录？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearHistory();
            }
        }, "取消", null);

    }

    /**
     * Resets the stored preference and the in-memory list together so they stay in step.
     */
    private void clearHistory() {
        Preference.create(this).setPrefString("search_history", "[]");
        historyList.clear();
        adapter.notifyDataSetChanged(historyList);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before requesting; if the request fails, onError hands currentPager to
        // Utils.pageLoadFailed.
        currentPager++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPager = 1;
        getData();
    }

    /**
     * Runs a search for the current field text and page; both refresh gestures, history taps and
     * the search button all end here.
     */
    private void getData() {
        String input = et_input_search.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            Toast("请输入搜索关键字");
            // no request: a pull ends here and keeps its page
            currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
        } else {
            // A repeated keyword keeps its old position; only new keywords go to the front.
            if (!historyList.contains(input)) {
                historyList.add(0, input);
            }
            adapter.notifyDataSetChanged(historyList);
            // The whole list is saved as a JSON array on every search, the same format initData
            // reads.
            Preference.create(this).setPrefString("search_history", new Gson().toJson(historyList));

            // Input that looks like a web address is opened in the browser instead of searched
            if (RegexUtils.checkURL(input)
                    || input.contains("www.")
                    || input.endsWith(".cn")
                    || input.endsWith(".com")
                    ) {
                WebViewBrowserActivity.start(this, input);
                currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
            } else {
                homeAdapter.setHighLightKeyWord(input);
                // The keyword is set as highlight before the request, so rows bound later mark it
                // in their text.
                SearchHomeListApi homeListApi = new SearchHomeListApi(httpListener, this);
                homeListApi.setUid(getUID());
                homeListApi.setCurrentPage(currentPager);
                homeListApi.setKeyword(input);
                // A new keyword's first page may have more pages again, as after a pull-down refresh.
                if (currentPager == 1) refreshLayout.setNoMoreData(false);
                HttpPost(homeListApi);
            }
        }
    }


    HttpOnNextListener httpListener = new HttpOnNextListener<BaseResultEntity<List<HomeEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<HomeEntity>> result) {

            Logger("搜索主页：" + result.toString());
            // Read before the null check below, so the response object itself must be non-null
            // here.
            maxPager = result.getCount();
            // Page 1 replaces the previous results; later pages append to them.
            if (1 == currentPager)
                dataList.clear();
            if (result != null && result.getResult() != null)
                dataList.addAll(result.getResult());
            homeAdapter.notifyDataSetChanged(dataList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            currentPager = Utils.pageLoadFailed(refreshLayout, currentPager);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            // Exactly one of the two gestures is finished, chosen by whether this was the first
            // page.
            if (currentPager == 1)
                refreshLayout.finishRefresh();
            if (currentPager > 1)
                refreshLayout.finishLoadMore();
            // Example: a count of 25 with 20 items loaded allows another load; once 25 or more are
            // loaded, load-more is switched off until the next first-page request.
            if (dataList.size() >= maxPager)
                refreshLayout.finishLoadMoreWithNoMoreData();


            // The empty view and toast follow each finished request, including a load-more that
            // added nothing to an already empty list.
            if (dataList == null || dataList.size() == 0) {
                lin_empty.setVisibility(View.VISIBLE);
                Toast("暂无数据！");
            } else
                lin_empty.setVisibility(View.GONE);

            // Hidden after every finished request, so results replace the history panel until the
            // field is cleared.
            lin_history.setVisibility(View.GONE);
        }
    };

    /**
     * Every exit, including a tap on cancel with blank input, plays the transition that mirrors
     * the one in start.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_out2, R.anim.edit_topic_out);
    }
}
