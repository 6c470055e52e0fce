/*
 * Drives the "me" tab: a header with the signed-in user's head image and nickname, plus rows that
 * open account screens. Login state comes from getUID(). An empty id shows placeholder text, and
 * otherwise spInfoSetToView fills the header from saved preferences. Most rows send a signed-out
 * user to LoginActivity instead of their target. Login, settings and the profile screen are
 * started for a result, and a RESULT_OK from any of them refreshes the header, as does the tab
 * becoming visible.
 */
package com.garvaza.www.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.utils.Preference;
import com.garvaza.www.R;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.ui.CurrentUserActivity;
import com.garvaza.www.ui.IdeaBackActivity;
import com.garvaza.www.ui.InviteHomeActivity;
import com.garvaza.www.ui.LatelyRecordActivity;
import com.garvaza.www.ui.LoginActivity;
import com.garvaza.www.ui.MainActivity;
import com.garvaza.www.ui.MineLikeActivity;
import com.garvaza.www.ui.MineMessageActivity;
import com.garvaza.www.ui.MineSendActivity;
import com.garvaza.www.ui.SettingActivity;
import com.garvaza.www.ui.ShareAppActivity;
import com.garvaza.www.util.AppStatusUtils;
import com.garvaza.www.util.Utils;

/**
 * 我的
 */
public class MeFragment extends MBaseFragment {

    @BindView(R.id.toplayout)
    RelativeLayout toplayout;
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.tv_user_nick)
    TextView tv_user_nick;
    @BindView(R.id.tv_user_hint)
    TextView tv_user_hint;
    @BindView(R.id.rl_userinfo)
    RelativeLayout rl_userinfo;
    @BindView(R.id.lin_invite)
    LinearLayout lin_invite;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_share_app)
    TextView tv_share_app;
    @BindView(R.id.lin_mine_dz)
    LinearLayout lin_mine_dz;
    @BindView(R.id.lin_mine_history)
    LinearLayout lin_mine_history;
    @BindView(R.id.lin_mine_collect)
    LinearLayout lin_mine_collect;
    @BindView(R.id.lin_mine_message)
    LinearLayout lin_mine_message;
    @BindView(R.id.lin_mine_like)
    LinearLayout lin_mine_like;
    @BindView(R.id.lin_idea_back)
    LinearLayout lin_idea_back;

    /**
     * Request codes for startActivityForResult, checked again in onActivityResult to decide
     * whether to refresh the header.
     */
    private static final int DO_LOGIN = 99;
    private static final int DO_SETTING = 98;

    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }
    @Override
    protected void initView() {
        super.initView();
        // The cast requires the host to be an MBaseActivity, and any other host throws
        // ClassCastException. The padding pushes the header content down by the status-bar height
        // so it does not sit under the bar.
        int height = ((MBaseActivity) getActivity()).getStatusBarHeight();
        toplayout.setPadding(0, height, 0, 0);
        //状态栏字体色值
        AppStatusUtils.setStatusBar(getActivity());
    }

    @Override
    protected void initData() {
        // The signed-out path sets only the two texts and leaves the head image as the layout
        // defines it, while spInfoSetToView also resets the image.
        if (Utils.isEmpty(getUID())) {
            tv_user_nick.setText("您尚未登录");
            tv_user_hint.setText("登录后可获得更好体验");
        } else {
            spInfoSetToView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after the super call. The activity check means a hint set before
        // the base class has its activity does not touch the header.
        if (getUserVisibleHint()){
            if (activity != null){
                spInfoSetToView();
            }
        }
    }
    @OnClick({R.id.rl_userinfo,R.id.lin_invite, R.id.tv_setting, R.id.tv_share_app, R.id.lin_mine_dz,
            R.id.lin_mine_history, R.id.lin_mine_collect, R.id.lin_mine_message,R.id.lin_mine_like,R.id.lin_idea_back})
    public void onClick(View view) {
        // Every row except settings, collect and feedback checks getUID() first and opens
        // LoginActivity for a signed-out user. The collect row only shows a toast.
        switch (view.getId()) {
            case R.id.rl_userinfo:
                // This shares DO_SETTING, so a RESULT_OK from CurrentUserActivity also triggers the
                // header refresh.
                if (Utils.isEmpty(getUID())) {
                    startLoginActivity();
                } else {
                    Intent intent = new Intent(getActivity(), CurrentUserActivity.class);
                    startActivityForResult(intent, DO_SETTING);
                }
                break;
            case R.id.lin_invite:
                if (Utils.isEmpty(getUID())) {
                    startLoginActivity();
                } else {
                    startActivity(new Intent(getActivity(), InviteHomeActivity.class));
                }
                break;
            case R.id.tv_setting:
                startToSettingActivity();
                break;
            case R.id.tv_share_app:
                if (Utils.isEmpty(getUID())) {
                    startLoginActivity();
                } else {
                    startActivity(new Intent(getActivity(), ShareAppActivity.class));
                }
                break;
            case R.id.lin_mine_dz:
                if (Utils.isEmpty(getUID())) {
                    startLoginActivity();
                } else {
                    startMineDZActivity();
                }
                break;
            case R.id.lin_mine_history:
                if (Utils.isEmpty(getUID())) {
                    startLoginActivity();
                } else {
                    startMineHistoryActivity();
                }
                break;
            case R.id.lin_mine_collect:
                Toast("敬请期待");
                break;
            case R.id.lin_mine_message:
                if (Utils.isEmpty(getUID())) {
                    startLoginActivity();
                } else {
                    startMessageActivity();
                }
                break;
            // This row opens no screen: it switches the host's tab to index 1, so the host must be
            // a MainActivity or the cast throws.
            case R.id.lin_mine_like:
                if (Utils.isEmpty(getUID())) {
                    startLoginActivity();
                } else {
                    ((MainActivity)activity).changeTabSelected(1);
                }
                break;
            case R.id.lin_idea_back:
                startActivity(new Intent(getActivity(), IdeaBackActivity.class));
                break;
        }
    }
    /**
     * Login is started under DO_LOGIN so that a successful sign-in refreshes the header as soon as
     * it returns.
     */
    private void startLoginActivity(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, DO_LOGIN);
    }

    private void startMineDZActivity(){
        Intent intent = new Intent(getActivity(), MineSendActivity.class);
        startActivity(intent);
    }
    private void startMineHistoryActivity(){
        Intent intent = new Intent(getActivity(), LatelyRecordActivity.class);
        startActivity(intent);
    }
    private void startMessageActivity(){
        Intent intent = new Intent(getActivity(), MineMessageActivity.class);
        startActivity(intent);
    }
    private void startMineLikeActivity(){
        Intent intent = new Intent(getActivity(), MineLikeActivity.class);
        startActivity(intent);
    }
    /**
     * Settings is started under DO_SETTING, so its RESULT_OK refreshes the header through
     * onActivityResult.
     */
    private void startToSettingActivity() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivityForResult(intent, DO_SETTING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes, so a cancelled login or settings screen leaves the header as
        // it was. Any other request code is handled by the super call alone.
        if (requestCode == DO_LOGIN && resultCode == Activity.RESULT_OK) {
            //登录成功
            spInfoSetToView();
        } else if (requestCode == DO_SETTING && resultCode == Activity.RESULT_OK) {
            spInfoSetToView();
        }
    }
    /**
     * sp数据读取显示
     */
    private void spInfoSetToView(){
        // getUID() is read again here rather than trusted from the caller, so one method serves
        // both states. For example, returning from settings with no id puts back the placeholder
        // texts and default_head.
        if (Utils.isEmpty(getUID())) {
            tv_user_nick.setText("您尚未登录");
            tv_user_hint.setText("登录后可获得更好体验");
            iv_user_head.setImageResource(R.drawable.default_head);
        } else {
            // The head URL and nickname come from preferences under user_head_url and
            // user_nick_name, with a default when a key is absent. A new Preference wrapper is
            // created for each read.
            String url = Preference.create(getContext()).getPrefString("user_head_url", "");
            String nick_name = Preference.create(getContext()).getPrefString("user_nick_name", "");

            GlideManager.loadHeader(this,iv_user_head, url);

            tv_user_nick.setText(nick_name);
            tv_user_hint.setText("查看或编辑资料");
        }
    }
}
