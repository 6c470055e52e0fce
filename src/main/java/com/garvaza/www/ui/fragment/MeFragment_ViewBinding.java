/*
 * Binds MeFragment's views by id: the user header and the menu rows; clicks on the rows go to
 * onClick.
 */
package com.garvaza.www.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvaza.www.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is cleared first in unbind so a second unbind throws.
   */
  private MeFragment target;

  /**
   * The ten clickable rows are kept so unbind can take each listener off.
   */
  private View viewRlUserinfo;
  private View viewLinInvite;
  private View viewTvSetting;
  private View viewTvShareApp;
  private View viewLinMineDz;
  private View viewLinMineHistory;
  private View viewLinMineCollect;
  private View viewLinMineMessage;
  private View viewLinMineLike;
  private View viewLinIdeaBack;

  /**
   * The only constructor. source is the fragment's inflated root, so run it after the layout is
   * inflated. A missing id throws IllegalStateException at that lookup and leaves the later fields
   * unset.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The header's four views are bound for display only and get no listener.
    target.toplayout = Utils.findRequiredViewAsType(source, R.id.toplayout, "field 'toplayout'", RelativeLayout.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_user_nick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tv_user_nick'", TextView.class);
    target.tv_user_hint = Utils.findRequiredViewAsType(source, R.id.tv_user_hint, "field 'tv_user_hint'", TextView.class);
    // Each clickable row repeats the same steps: find it, cast it to its field's type, keep the
    // view, and attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.rl_userinfo, "field 'rl_userinfo' and method 'onClick'");
    target.rl_userinfo = Utils.castView(view, R.id.rl_userinfo, "field 'rl_userinfo'", RelativeLayout.class);
    viewRlUserinfo = view;
    // Every row calls the same onClick with the clicked view, so onClick must tell all ten apart,
    // for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_invite, "field 'lin_invite' and method 'onClick'");
    target.lin_invite = Utils.castView(view, R.id.lin_invite, "field 'lin_invite'", LinearLayout.class);
    viewLinInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_setting and tv_share_app are cast to TextView and rl_userinfo to RelativeLayout. The
    // other rows are LinearLayouts, and the layout must declare matching types or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onClick'");
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_app, "field 'tv_share_app' and method 'onClick'");
    target.tv_share_app = Utils.castView(view, R.id.tv_share_app, "field 'tv_share_app'", TextView.class);
    viewTvShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mine_dz, "field 'lin_mine_dz' and method 'onClick'");
    target.lin_mine_dz = Utils.castView(view, R.id.lin_mine_dz, "field 'lin_mine_dz'", LinearLayout.class);
    viewLinMineDz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rapid repeat taps are ignored by the debouncing listener, so opening a screen from one of
    // these rows is not repeated by a double tap.
    view = Utils.findRequiredView(source, R.id.lin_mine_history, "field 'lin_mine_history' and method 'onClick'");
    target.lin_mine_history = Utils.castView(view, R.id.lin_mine_history, "field 'lin_mine_history'", LinearLayout.class);
    viewLinMineHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mine_collect, "field 'lin_mine_collect' and method 'onClick'");
    target.lin_mine_collect = Utils.castView(view, R.id.lin_mine_collect, "field 'lin_mine_collect'", LinearLayout.class);
    viewLinMineCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mine_message, "field 'lin_mine_message' and method 'onClick'");
    target.lin_mine_message = Utils.castView(view, R.id.lin_mine_message, "field 'lin_mine_message'", LinearLayout.class);
    viewLinMineMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mine_like, "field 'lin_mine_like' and method 'onClick'");
    target.lin_mine_like = Utils.castView(view, R.id.lin_mine_like, "field 'lin_mine_like'", LinearLayout.class);
    viewLinMineLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last row. Adding a row needs a view field, a block like this one, and two matching
    // places in unbind.
    view = Utils.findRequiredView(source, R.id.lin_idea_back, "field 'lin_idea_back' and method 'onClick'");
    target.lin_idea_back = Utils.castView(view, R.id.lin_idea_back, "field 'lin_idea_back'", LinearLayout.class);
    viewLinIdeaBack = view;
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
    MeFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen bound fields are cleared so the fragment holds no views after unbind.
    target.toplayout = null;
    target.iv_user_head = null;
    target.tv_user_nick = null;
    target.tv_user_hint = null;
    target.rl_userinfo = null;
    target.lin_invite = null;
    target.tv_setting = null;
    target.tv_share_app = null;
    target.lin_mine_dz = null;
    target.lin_mine_history = null;
    target.lin_mine_collect = null;
    target.lin_mine_message = null;
    target.lin_mine_like = null;
    target.lin_idea_back = null;

    // Each of the ten listeners is removed, and its view reference dropped, in the same order the
    // rows were bound.
    viewRlUserinfo.setOnClickListener(null);
    viewRlUserinfo = null;
    viewLinInvite.setOnClickListener(null);
    viewLinInvite = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvShareApp.setOnClickListener(null);
    viewTvShareApp = null;
    viewLinMineDz.setOnClickListener(null);
    viewLinMineDz = null;
    viewLinMineHistory.setOnClickListener(null);
    viewLinMineHistory = null;
    viewLinMineCollect.setOnClickListener(null);
    viewLinMineCollect = null;
    viewLinMineMessage.setOnClickListener(null);
    viewLinMineMessage = null;
    viewLinMineLike.setOnClickListener(null);
    viewLinMineLike = null;
    viewLinIdeaBack.setOnClickListener(null);
    viewLinIdeaBack = null;
  }
}
