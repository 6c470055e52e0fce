/*
 * Lists videos found on the device in a three-column grid and plays one in PictureSelector's
 * external video player when it is tapped. initData and each pull-to-refresh start a getVideo
 * AsyncTask. The task queries NativeVideoUtils off the main thread, then on the main thread it
 * replaces dataList, notifies the adapter, ends the refresh and shows or hides the empty view.
 */
package com.garvaza.www.ui;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.garvaza.www.R;
import com.garvaza.www.adapter.NaviteVideoAdapter;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.Video;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.util.NativeVideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NativeVideoActivity extends ToolBarBaseActivity implements OnRefreshListener {
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.lin_empty)
    LinearLayout lin_empty;


    NaviteVideoAdapter adapter;
    /**
     * Shared by reference with the adapter and refilled in place on each load.
     */
    List<Video> dataList;


    @Override
    protected int getLayout() {
        return R.layout.activity_native_video;
    }


    @Override
    protected void initView() {
        super.initView();
        initToolBar("本地视频");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));


    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new NaviteVideoAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        getVideo();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        initToolBarNavigationClick(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The path is read from dataList when the item is tapped, so it matches what the
                // adapter shows after the last load.
                PictureSelector.create(NativeVideoActivity.this).externalPictureVideo(dataList.get(position).getPath());
            }
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getVideo();
    }

    private void getVideo() {
        // A new task is created on each call because an AsyncTask instance can run only once.
        // doInBackground does not read the string argument.
        new getVideo().execute("");
    }

    class getVideo extends AsyncTask<String, String, List<Video>> {
        @Override
        protected List<Video> doInBackground(String... strings) {
            return NativeVideoUtils.getList(NativeVideoActivity.this);
        }

        @Override
        protected void onPostExecute(List<Video> videos) {
            super.onPostExecute(videos);
            // Cleared even when videos is null, so a failed query leaves an empty list and shows
            // the empty view.
            dataList.clear();
            if (videos != null) {
                dataList.addAll(videos);
            }
            adapter.notifyDataSetChanged(dataList);

            refreshLayout.finishRefresh();
            // The whole list is loaded at once, so load-more is marked as having no further data.
            refreshLayout.finishLoadMoreWithNoMoreData();

            if (dataList.size() == 0) {
                lin_empty.setVisibility(View.VISIBLE);
            } else {
                lin_empty.setVisibility(View.GONE);
            }
        }
    }
}
