// Stand-in for the pull-to-refresh library: the part shared by headers and footers, i.e. what
// SmartRefreshLayout calls on them while the user pulls, while refreshing and when it finishes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    /** The view that the layout shows above (header) or below (footer) its content. */
    View getView();

    /** Resolved colours from {@link RefreshLayout#setPrimaryColorsId}: primary, then accent. */
    void setPrimaryColors(int... colors);

    /**
     * Called on every change of the pull distance, while dragging and while springing back.
     * percent = offset / height (1 = the refresh threshold); maxDragHeight is the farthest pull.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Refreshing (or loading) has started: start the "busy" animation. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Refreshing (or loading) has finished; returns how many ms to wait before closing. */
    int onFinish(RefreshLayout layout, boolean success);
}
