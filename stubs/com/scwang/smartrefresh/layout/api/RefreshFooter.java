// Stand-in for the pull-to-refresh library's RefreshFooter: the view shown below the content
// when it is pulled up to load more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows or hides the "no more data" state; returns true if the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
