/*
 * Shows the user agreement screen: a toolbar titled 用户协议 over the activity_user_agreement layout,
 * with nothing loaded in initData.
 */
package com.garvaza.www.ui;

import com.garvaza.www.R;
import com.garvaza.www.base.ToolBarBaseActivity;

public class UserAgreementActivity extends ToolBarBaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("用户协议");


    }

    @Override
    protected void initData() {

    }
}
