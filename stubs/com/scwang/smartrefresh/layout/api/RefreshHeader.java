// Stand-in for the pull-to-refresh library's RefreshHeader: the view shown above the content
// when it is pulled down. Members are those of RefreshInternal.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
