// Stand-in for the pull-to-refresh library: makes the footer of every SmartRefreshLayout that
// declares none in its layout (set once with SmartRefreshLayout.setDefaultRefreshFooterCreator).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
