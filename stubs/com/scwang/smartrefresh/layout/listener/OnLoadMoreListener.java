// Stand-in for the pull-to-refresh library: called when the user pulls up past the footer
// height at the end of the content, or on SmartRefreshLayout.autoLoadMore().
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
