// Stand-in for the pull-to-refresh library's ClassicsFooter: a footer with a small spinner and a
// text line ("pull up to load more", "release to load", "loading", "no more data").
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    static final String PULL = "上拉加载更多", RELEASE = "松开加载", LOADING = "加载中…", NO_MORE = "没有更多了";
    private final ProgressBar progress;
    private final TextView title;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        title = new TextView(context);
        title.setText(PULL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(progress);
        addView(title);
        setDrawableSize(20);
    }

    /** Size of the spinner in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(px, px);
        lp.rightMargin = px / 2;
        progress.setLayoutParams(lp);
        return this;
    }

    /** The text currently shown (for tests and accessibility). */
    public CharSequence getText() {
        return title.getText();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) title.setTextColor(colors[1]);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (!noMoreData && isDragging) title.setText(percent >= 1f ? RELEASE : PULL);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        if (noMoreData) return;
        progress.setVisibility(VISIBLE);
        title.setText(LOADING);
    }

    /**
     * Ignores success and returns 0, so the footer closes at once with the pull text back; the
     * library's ClassicsFooter first shows a finished or failed text and returns a delay before
     * closing.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progress.setVisibility(GONE);
        if (!noMoreData) title.setText(PULL);
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        progress.setVisibility(GONE);
        title.setText(noMoreData ? NO_MORE : PULL);
        return true;
    }
}
