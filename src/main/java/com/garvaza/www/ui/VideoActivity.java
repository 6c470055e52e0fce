/*
 * Plays one video passed in as a HomeEntity under the intent key "data", shows its author, title
 * and tags, and lists recommended videos for it in a two-column grid. Tapping a recommendation
 * switches the player, author, tags and share fields to that video in place and fetches a new
 * recommendation list for its c_id. cid, shareTitle, shareUrl and authorBean hold the video
 * currently shown; initData and each recommendation tap set them, and sharing, the author button
 * and getRecomendList read them. Opening from the intent also stores a recently viewed record and
 * loads one native express ad into the container.
 */
package com.garvaza.www.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.adapter.VideoRecomendAdapter;
import com.garvaza.www.api.RecomendVideoListApi;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.entity.AuthorBean;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.entity.LatelyRecordEntity;
import com.garvaza.www.entity.RecomendVideoEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.listener.OnRVItemClickListener;
import com.garvaza.www.util.DisplayUtil;
import com.garvaza.www.util.ShareUtils;
import com.garvaza.www.videocontroller.VideoPlayerController;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

public class VideoActivity extends MBaseActivity implements NativeExpressAD.NativeExpressADListener {
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @BindView(R.id.iv_user_head)
    ImageView iv_userhead;
    @BindView(R.id.tv_user_nick)
    TextView tv_usernick;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_tags)
    TextView tv_tags;

    @BindView(R.id.tv_share_to_qq)
    ImageView tv_share_to_qq;
    @BindView(R.id.tv_share_to_wechat)
    ImageView tv_share_to_wechat;
    @BindView(R.id.tv_share_to_wechat_timeline)
    ImageView tv_share_to_wechat_timeline;

    @BindView(R.id.tv_look_all)
    TextView tv_look_all;
    @BindView(R.id.container)
    FrameLayout container;

    VideoRecomendAdapter recomendAdapter;
    List<RecomendVideoEntity> recomendVideoList;
    HomeEntity entity;
    AuthorBean authorBean;
    private String cid;
    private String shareTitle;
    private String shareUrl;

    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;

    @Override
    protected int getLayout() {
        return R.layout.activity_video;
    }

    /**
     * Time of the last click that did not count as a double click; the player's click listener
     * reads and sets it.
     */
    long mClickTime = 0;

    @Override
    protected void initView() {
        super.initView();
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        //设置视频高度
        int playerHeight = DisplayUtil.getScreenHeigh(this) / 3 + 40;
        // With a screen height of 1920 from getScreenHeigh, the player gets 1920 / 3 + 40 = 680 in
        // height, at full width.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight);
        mNiceVideoPlayer.setLayoutParams(layout);
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void initData() {
        recomendVideoList = new ArrayList<>();
        recomendAdapter = new VideoRecomendAdapter(this, recomendVideoList);
        recycleview.setAdapter(recomendAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast straight to HomeEntity, so the sender must put a HomeEntity under
            // "data"; without it the screen stays blank and nothing is fetched, recorded or
            // loaded.
            entity = (HomeEntity) intent.getSerializableExtra("data");
            if (entity != null) {
                cid = entity.getC_id();
                shareUrl = entity.getShareUrl();
                shareTitle = entity.getC_name();
                authorBean = entity.getAuthor();
                // Only the first c_desc entry is played. A failure in this block does not stop the
                // history record, recommendation request or ad load that follow it.
                try {
                    GlideManager.loadHeader(this, iv_userhead, authorBean.getA_headimg());
                    tv_usernick.setText(authorBean.getA_name());
                    tv_content.setText(entity.getC_name());
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each tag is followed by three spaces, so tags a and b give "a   b   " with
                    // trailing spaces.
                    for (String tag : entity.getTags()) {
                        stringBuilder.append(tag + "   ");
                    }
                    tv_tags.setText(stringBuilder.toString());
                    initVideo(entity.getC_name(), entity.getC_logo(), entity.getC_desc().get(0));
                } catch (Exception e) {
                    Toast("视频加载失败");
                }
                //将当前item信息保存到数据库
                LatelyRecordEntity historyRecordEntity = new LatelyRecordEntity();
                // The whole HomeEntity is stored as JSON with its c_id and the current time in
                // milliseconds; insertOrReplaceInTx overwrites a row with the same key. Only the
                // video opened from the intent is recorded, not recommendations tapped later.
                historyRecordEntity.setId(entity.getC_id());
                historyRecordEntity.setHomeEntity(new Gson().toJson(entity));
                historyRecordEntity.setTimeStamp(System.currentTimeMillis());
                App.getDB().getLatelyRecordEntityDao().insertOrReplaceInTx(historyRecordEntity);

                getRecomendList();
                refreshAd();
            }
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mNiceVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // Two clicks under 500 ms apart count as a double click: clicks at 0 and 300 ms
                // toggle full screen, while clicks at 0 and 700 ms just make 700 the new
                // reference. A double click leaves mClickTime unchanged, so a third click within
                // 500 ms of the first toggles again.
                if (currentTime - mClickTime < 500) {
                    //双击逻辑
                    Toast("双击");
                    // Normal and tiny-window modes enter full screen; full screen exits it.
                    if (mNiceVideoPlayer.isNormal() || mNiceVideoPlayer.isTinyWindow()) {
                        mNiceVideoPlayer.enterFullScreen();
                    } else if (mNiceVideoPlayer.isFullScreen()) {
                        mNiceVideoPlayer.exitFullScreen();
                    }
                } else {
                    mClickTime = currentTime;
                }
            }
        });
        recomendAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onItemClick(View itemView, int itemPostion) {
                // Reads the list the adapter was given, so itemPostion maps straight to the tapped
                // entry.
                RecomendVideoEntity recomendVideoEntity = recomendVideoList.get(itemPostion);
                if (recomendVideoEntity != null) {

                    // Updating these fields makes later shares, the author button and the next
                    // recommendation request refer to the tapped video.
                    cid = recomendVideoEntity.getC_id();
                    shareUrl = recomendVideoEntity.getShareUrl();
                    shareTitle = recomendVideoEntity.getC_name();
                    authorBean = recomendVideoEntity.getAuthor();
                    // As in initData, a null author, null tags or an empty c_desc end up as one
                    // failure toast.
                    try {
                        GlideManager.loadHeader(VideoActivity.this, iv_userhead, authorBean.getA_headimg());
                        tv_usernick.setText(authorBean.getA_name());
                        tv_content.setText(shareTitle);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String tag : recomendVideoEntity.getTags()) {
                            stringBuilder.append(tag + "   ");
                        }
                        tv_tags.setText(stringBuilder.toString());
                        initVideo(recomendVideoEntity.getC_name(), recomendVideoEntity.getC_logo(), recomendVideoEntity.getC_desc().get(0));
                    } catch (Exception e) {
                        Toast("视频加载失败");
                    }
                }
                // Runs even when the entry is null, in which case it asks again with the unchanged
                // cid.
                getRecomendList();

            }
        });
    }

    @OnClick({R.id.tv_look_all, R.id.tv_share_to_qq, R.id.tv_share_to_wechat, R.id.tv_share_to_wechat_timeline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_to_wechat:
                doShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_to_qq:
                doShare(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_to_wechat_timeline:
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_look_all:
                // authorBean follows the video currently shown, so the author page opened belongs
                // to that video; nothing happens while it is null.
                if (authorBean != null) {
                    Intent intent = new Intent(this, AuthorHomeActivity.class);
                    intent.putExtra("data", authorBean);
                    startActivity(intent);
                }
                break;
        }
    }

    private void doShare(SHARE_MEDIA share_media) {
        // Without both a title and a share URL the click does nothing; the app icon serves as the
        // share image.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareUrl)) {
            UMImage umImage = new UMImage(this, R.drawable.appicon);
            ShareUtils.doUMShareVideo(this, share_media, shareTitle, shareUrl, umImage);
        }
    }

    private void initVideo(String videoName, String imagePath, String videoUrl) {
        // A player that is not idle (playing, paused or finished) is released first so it can take
        // and start the new URL.
        if (!mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.releasePlayer();
        }
        mNiceVideoPlayer.setUp(videoUrl, null);
        // A new controller is built for each video, with its title set and a cover image loaded
        // into it before it is attached to the player.
        VideoPlayerController controller = new VideoPlayerController(this);
        controller.setTitle(videoName);
        GlideManager.loadDefaultImage(this, controller.imageView(), imagePath);
        mNiceVideoPlayer.setController(controller);
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen releases whichever player NiceVideoPlayerManager currently tracks,
        // which stops playback.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it handled the back press, the activity is not finished.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    HttpOnNextListener recomendVideoHttpLisener = new HttpOnNextListener<BaseResultEntity<List<RecomendVideoEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<RecomendVideoEntity>> result) {
            Logger("推荐视频列表：" + result.toString());

            // A null result keeps the old recommendations; the adapter is notified either way.
            List<RecomendVideoEntity> list = result.getResult();
            if (list != null) {
                recomendVideoList.clear();
                recomendVideoList.addAll(list);
            }
            recomendAdapter.notifyDataSetChanged(recomendVideoList);
        }
    };

    /**
     * 获取推荐视频列表
     */
    private void getRecomendList() {
        // Sends the current cid, so it must be set before the call; initData and the item click
        // both set it first.
        RecomendVideoListApi videoListApi = new RecomendVideoListApi(recomendVideoHttpLisener, this);
        videoListApi.setUid(getUID());
        videoListApi.setC_id(cid);
        HttpPost(videoListApi);
    }

    @Override
    public void onResume() {
        // The same page name goes to onPageStart here and onPageEnd in onPause so the two calls
        // pair up for this screen.
        MobclickAgent.onPageStart("VideoDetialView"); //统计页面
        super.onResume();    //友盟统计
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("VideoDetialView"); //统计页面
        super.onPause();   //友盟统计
    }

    //信息流广告
    private void refreshAd() {
        // Asks for one ad at full width and automatic height, muted when it autoplays; results
        // arrive in this activity's NativeExpressADListener callbacks.
        nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "", "", this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        nativeExpressAD.loadAD(1);
    }

    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }


    @Override
    public void onNoAD(AdError adError) {
        Logger(String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Logger("onADLoaded: " + list.size());
        // The ad view shown before is destroyed before being replaced, and onDestroy destroys the
        // last one held; the field is kept for these two steps.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // 展示广告
        nativeExpressADView = list.get(0);
        container.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger("onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger("onRenderSuccess");
    }


    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Logger("onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Logger("onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Logger("onADClosed");
        // Closing hides the container; the next onADLoaded makes it visible again.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Logger("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Logger("onADCloseOverlay");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }
}
