/*
 * Shows the signed-in user's avatar and invite code, read from the local database, and lets the
 * user copy that code to the clipboard or open the app-sharing screen. The base class calls
 * getLayout and initData, and initData reads the bound views, so it relies on them being bound by
 * then. The click handlers are wired through the generated binding class.
 */
package com.garvaza.www.ui.invitefragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.ui.ShareAppActivity;

/**
 * 邀请码
 */


public class InviteCodeFragment extends MBaseFragment{

    @BindView(R.id.iv_user_head)
    ImageView iv_head;
    @BindView(R.id.tv_invite_code)
    TextView tv_code;
    @BindView(R.id.lin_copy_code)
    LinearLayout lin_copy_code;
    @BindView(R.id.btn_share)
    Button btn_share;
    @Override
    protected int getLayout() {
        return R.layout.fragment_invite_code;
    }

    @Override
    protected void initData() {
        // Looks up the user row by the id from getUID. When no row exists, the avatar and code
        // keep whatever the layout defines.
        UserEntity entity=App.getDB().getUserEntityDao().load(getUID());
        if (entity!=null) {
            GlideManager.loadHeader(this, iv_head, entity.getHeadurl());
            tv_code.setText(entity.getRandcode());
        }
    }
    @OnClick(R.id.lin_copy_code)
    public void doCopy(){
        // Copies whatever the code view currently shows, so if initData found no user it copies
        // the layout's default text.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(tv_code.getText());
        Toast.makeText(getActivity(), "已复制", Toast.LENGTH_SHORT).show();
    }
    @OnClick(R.id.btn_share)
    public void doShare(){
        Intent intent=new Intent(getContext(), ShareAppActivity.class);
        startActivity(intent);
    }
}
