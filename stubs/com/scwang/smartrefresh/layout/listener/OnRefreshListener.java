// Stand-in for the pull-to-refresh library: called when the user pulls down past the header
// height, or on SmartRefreshLayout.autoRefresh().
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
