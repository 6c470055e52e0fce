/*
 * Binds VideoActivity's views by id: the player, author, text and list views; the look-all and
 * share clicks go to onClick.
 */
package com.garvaza.www.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

/**
 * Binds the video screen's player, author and text views, list and share icons in one constructor
 * call; unbind reverses it and may run only once.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Only the four views that get a click listener are kept, since the others need no cleanup
   * beyond nulling the activity's fields.
   */
  private View viewTvShareToQq;
  private View viewTvShareToWechat;
  private View viewTvShareToWechatTimeline;
  private View viewTvLookAll;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // The decor view is searched, so setContentView must come before this constructor or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // The player view must exist in the layout and be a NiceVideoPlayer, or binding throws before
    // any listener is set.
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    target.iv_userhead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_userhead'", ImageView.class);
    target.tv_usernick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tv_usernick'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    // The container is a FrameLayout bound without a listener; what goes into it is left to the
    // activity.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share_to_qq, "field 'tv_share_to_qq' and method 'onClick'");
    // The share views are ImageViews despite the tv_ prefix; castView checks the class and throws
    // on a mismatch.
    target.tv_share_to_qq = Utils.castView(view, R.id.tv_share_to_qq, "field 'tv_share_to_qq'", ImageView.class);
    viewTvShareToQq = view;
    // Each share icon and the look-all text send the clicked view to the same onClick, which must
    // branch on the view's id; the debouncing listener drops a click that follows another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_wechat, "field 'tv_share_to_wechat' and method 'onClick'");
    target.tv_share_to_wechat = Utils.castView(view, R.id.tv_share_to_wechat, "field 'tv_share_to_wechat'", ImageView.class);
    viewTvShareToWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_wechat_timeline, "field 'tv_share_to_wechat_timeline' and method 'onClick'");
    target.tv_share_to_wechat_timeline = Utils.castView(view, R.id.tv_share_to_wechat_timeline, "field 'tv_share_to_wechat_timeline'", ImageView.class);
    viewTvShareToWechatTimeline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_all, "field 'tv_look_all' and method 'onClick'");
    // Unlike the share icons, look-all is a TextView.
    target.tv_look_all = Utils.castView(view, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
    viewTvLookAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // target is read and nulled before anything else, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding its views after unbind.
    target.mNiceVideoPlayer = null;
    target.iv_userhead = null;
    target.tv_usernick = null;
    target.tv_content = null;
    target.recycleview = null;
    target.tv_tags = null;
    target.container = null;
    target.tv_share_to_qq = null;
    target.tv_share_to_wechat = null;
    target.tv_share_to_wechat_timeline = null;
    target.tv_look_all = null;

    // Listeners capture target, so they are detached from the saved views to let the activity be
    // collected.
    viewTvShareToQq.setOnClickListener(null);
    viewTvShareToQq = null;
    viewTvShareToWechat.setOnClickListener(null);
    viewTvShareToWechat = null;
    viewTvShareToWechatTimeline.setOnClickListener(null);
    viewTvShareToWechatTimeline = null;
    viewTvLookAll.setOnClickListener(null);
    viewTvLookAll = null;
  }
}
