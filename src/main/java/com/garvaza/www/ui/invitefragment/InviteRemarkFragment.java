/*
 * Displays the static invite-remark layout; initData loads nothing, so the screen shows only what
 * the layout defines.
 */
package com.garvaza.www.ui.invitefragment;

import com.garvaza.www.R;
import com.garvaza.www.base.MBaseFragment;

/**
 * 注释
 */


public class InviteRemarkFragment extends MBaseFragment {
    @Override
    protected int getLayout() {
        return R.layout.fragment_invite_remark;
    }

    @Override
    protected void initData() {

    }
}
