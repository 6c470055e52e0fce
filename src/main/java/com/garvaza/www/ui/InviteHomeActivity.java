/*
 * Hosts three invite-related fragments under a bottom tab bar, switching which one is shown and
 * changing the toolbar title for each tab. initView must run before initData, because initData
 * selects mTabs[0]. Both index and currentTabIndex start at 0, so the first fragment is shown on
 * open. onTabClick maps the clicked view id to an index, shows that fragment via
 * addOrShowFragment, and moves the selected state from the previous tab to the new one. A toolbar
 * menu item opens an external chat link.
 */
package com.garvaza.www.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garvaza.www.R;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.ui.invitefragment.InviteCodeFragment;
import com.garvaza.www.ui.invitefragment.InviteRemarkFragment;
import com.garvaza.www.ui.invitefragment.InviteUserListFragment;
import com.garvaza.www.widget.BottomTabButton;

/**
 * 当前类注释:邀请
 */

public class InviteHomeActivity extends ToolBarBaseActivity {
    BottomTabButton[] mTabs;
    /**
     * Tab currently marked selected; onTabClick deselects this tab before recording the new one.
     */
    private int currentTabIndex = 0;
    /**
     * Tab to show; a view id matching no case keeps the previous value, so the same fragment is
     * shown again.
     */
    private int index;
    private MBaseFragment[] fragments;

    @Override
    protected int getLayout() {
        return R.layout.activity_invite_home;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("");

        mTabs = new BottomTabButton[4];
        mTabs[0] = findViewById(R.id.tab1);
        mTabs[1] = findViewById(R.id.tab2);
        mTabs[2] = findViewById(R.id.tab3);
    }

    @Override
    protected void initData() {
        fragments = new MBaseFragment[4];
        fragments[0] = new InviteCodeFragment();
        fragments[1] = new InviteUserListFragment();
        fragments[2] = new InviteRemarkFragment();

        mTabs[0].setSelected(true);
        setTitle("邀请码");

        // index is still 0 here, so the first fragment and first tab match on open.
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragments[index], R.id.fragment_container);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_service, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_service) {
            // startActivity throws when no installed app handles the link scheme; the catch turns
            // that into a toast asking the user to install the app.
            try {
                String urlQQ = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(urlQQ));
                startActivity(intent);
            } catch (Exception e) {
                Toast("未检测到QQ,请安装");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                index = 0;
                setTitle("邀请码");
                break;
            case R.id.tab2:
                index = 1;
                setTitle("邀请了");
                break;
            case R.id.tab3:
                index = 2;
                setTitle("任务");
                break;
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragments[index], R.id.fragment_container);
        // Going from tab1 to tab3, mTabs[0] is deselected, mTabs[2] is selected and
        // currentTabIndex becomes 2.
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }
}
