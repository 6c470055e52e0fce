// Stand-in for the pull-to-refresh library's RefreshLayout interface (1.x API): the calls that
// listeners and header creators make on the layout. SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colour resources: the first is the header's primary (background) colour, the second its accent. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    /** Header height in dp; a pull past it starts a refresh. */
    RefreshLayout setHeaderHeight(float dp);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Marks whether load-more has run out; false lets a pull-up load again. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
