/*
 * Shows the activity_mine_like layout inside the toolbar base class, with no data loading or event
 * handling of its own.
 */
package com.garvaza.www.ui;

import com.garvaza.www.R;
import com.garvaza.www.base.ToolBarBaseActivity;

public class MineLikeActivity extends ToolBarBaseActivity {




    @Override
    protected int getLayout() {
        return R.layout.activity_mine_like;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {

    }
}
