// Stand-in for the pull-to-refresh library: makes the header of every SmartRefreshLayout that
// declares none in its layout (set once with SmartRefreshLayout.setDefaultRefreshHeaderCreator).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
