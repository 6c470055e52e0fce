/*
 * Adds load-more paging to SwipeRefreshLayout for a ListView, CanPullGridView or
 * CanPullRecycleView child by appending a FooterView to it. onFinishInflate finds the child, adds
 * the footer and installs scroll listeners. When scrolling stops at the end, setLoading(true)
 * marks a load as pending and OnLoadMoreListener.onLoadMore runs. The caller reports back through
 * setLoadMoreComplete, setCanLoadMore or setRefreshing, which clear the pending flag and set the
 * footer to Normal or NoMore. Both triggers check canLoadMore and isLoadMoreing, so a second load
 * cannot start while one is pending.
 */
package com.selvenor.canrefreshlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新 调用 布局
 */
@TargetApi(Build.VERSION_CODES.M)
public class CanPullLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private final String TAG = CanPullLayout.class.getSimpleName();
    private FooterView footerView;
    /**
     * The last child found in onFinishInflate that is an AbsListView or CanPullRecycleView; all
     * footer and trigger logic branches on its type.
     */
    private View targetView;
    private OnLoadMoreListener onloadMoreListener;
    /**
     * Boxed flag: setCanLoadMore(false) makes it false and setRefreshing resets it to true. It
     * blocks both load-more triggers and decides whether the footer shows Normal or NoMore text.
     */
    private Boolean canLoadMore = true;
    /**
     * True from a triggered load until setLoadMoreComplete, setRefreshing or setCanLoadMore(false)
     * clears it.
     */
    private Boolean isLoadMoreing = false;
    /**
     * Last vertical swipe direction recorded by mRecycleTouchListener; the RecyclerView trigger
     * fires only while it is up.
     */
    private UserEvent userEvent = null;

    /**
     * 默认分割线高度
     */
    Integer defaultDiciderHeight = null;

    public CanPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanPullLayout(Context context) {
        this(context, null);
    }

    @Override
    public void onFinishInflate() {
        footerView = new FooterView(getContext());
        if (footerView == null) throw new NullPointerException("footerview is null");

        //默认隐藏
        footerView.hide();
        // Each child is checked, and every match gets listeners and the footer; if several match,
        // the last one becomes targetView.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof AbsListView) {
                targetView = v;
                ((AbsListView) targetView).setOnScrollListener(this);
                // For a ListView, footer dividers are turned off, and this footer is added only if
                // the list has no footer yet.
                if (targetView instanceof ListView) {
                    ((ListView) targetView).setFooterDividersEnabled(false);
                    //没有footer view
                    if (((ListView) targetView).getFooterViewsCount() == 0) {
                        ((ListView) targetView).addFooterView(footerView, null, false);
                    }
                    footerView.hide();
                }
                // The grid gets the footer without checking for an existing one.
                if (targetView instanceof CanPullGridView) {
                    ((CanPullGridView) targetView).addFooterView(footerView, null, false);
                    footerView.hide();
                }
            }
            // A RecyclerView needs a touch listener to track swipe direction as well as its own
            // scroll listener, because AbsListView's scroll callbacks do not apply to it.
            if (v instanceof CanPullRecycleView) {
                targetView = v;
                //recyclerview
                ((CanPullRecycleView) targetView).setOnTouchListener(new mRecycleTouchListener());
                ((CanPullRecycleView) targetView).setOnScrollListener(new mRecycleScrollListener());

                ((CanPullRecycleView) targetView).addFootView(footerView);
                footerView.hide();
            }
        }
        super.onFinishInflate();
    }


    /**
     * 监听list的滚动
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more triggers only when scrolling stops with the last
        // row (the footer included) visible.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // The flag is set before onLoadMore is called, so a listener that finishes at once
                // with setLoadMoreComplete leaves the flag cleared.
                if (onloadMoreListener != null && !isLoadMoreing && canLoadMore) {
                    setLoading(true);
                    onloadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * 在onscroll中调整footerview的显示
     *
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // For a ListView, footer and divider height follow the adapter count on every scroll
        // callback. The first call saves the list's divider height so it can be restored after
        // being zeroed.
        if (targetView instanceof ListView) {
            ListView tListView = (ListView) targetView;
            ListAdapter adapter = tListView.getAdapter();
            if (null == defaultDiciderHeight) {
                defaultDiciderHeight = tListView.getDividerHeight();
            }
            // A count above 1 shows the footer with no padding. A count of 0 or 1 hides it, pulls
            // it up by its own measured height through negative top padding, and zeroes the
            // dividers.
            if (null != adapter && adapter.getCount() > 1) {
                footerView.show();
                footerView.setPadding(0, 0, 0, 0);
                tListView.setDividerHeight(defaultDiciderHeight);
                hideEmptyView();

            } else {
                footerView.hide();
                footerView.setPadding(0, -footerView.getMeasuredHeight(), 0, 0);
                tListView.setDividerHeight(0);
                showEmptyView();

            }
            // Returns so the grid branch below is skipped.
            return;
        }
        // For the grid the footer is only hidden here, never shown. A count of 0 or exactly
        // numColumns takes the empty branch: with 3 columns, 3 items do, while 2 or 4 do not.
        if (targetView instanceof CanPullGridView) {
            CanPullGridView tGridView = (CanPullGridView) targetView;
            ListAdapter adapter = tGridView.getAdapter();
            int numColumns = tGridView.getNumColumns();
            if (null != adapter && adapter.getCount() != numColumns && adapter.getCount() != 0) {
                hideEmptyView();
            } else {
                footerView.hide();
                showEmptyView();

            }
        }
    }

    /**
     * 设置加载状态
     *
     * @param loading
     */
    private void setLoading(boolean loading) {
        // The flag is stored first. With true, the footer shows Loading only if the list passes
        // the same per-type count test as the scroll handlers; otherwise it stays hidden.
        isLoadMoreing = loading;
        if (isLoadMoreing) {
            if (targetView instanceof ListView) {
                ListView tListView = (ListView) targetView;
                ListAdapter adapter = tListView.getAdapter();
                if (null != adapter && adapter.getCount() > 1) {
                    footerView.show();
                    footerView.setState(FooterView.FooterState.Loading);
                } else {
                    footerView.hide();
                }
                return;
            }
            if (targetView instanceof CanPullGridView) {
                CanPullGridView tGridView = (CanPullGridView) targetView;
                ListAdapter adapter = tGridView.getAdapter();
                int numColumns = tGridView.getNumColumns();
                if (null != adapter && adapter.getCount() != numColumns && adapter.getCount() != 0) {
                    footerView.show();
                    footerView.setState(FooterView.FooterState.Loading);
                } else {
                    footerView.hide();
                }
                return;
            }
            if (targetView instanceof CanPullRecycleView) {
                CanPullRecycleView tRecycleView = (CanPullRecycleView) targetView;
                RecyclerView.Adapter adapter = tRecycleView.getAdapter();
                // The span count is used only for GridLayoutManager. Other layout managers are
                // compared against 1, so a single item hides the footer.
                int numColumns = 1;
                LayoutManager layoutManager = tRecycleView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    numColumns = ((GridLayoutManager) layoutManager).getSpanCount();
                }
                if (null != adapter && adapter.getItemCount() != numColumns && adapter.getItemCount() != 0) {
                    footerView.show();
                    footerView.setState(FooterView.FooterState.Loading);
                } else {
                    footerView.hide();
                }
                return;
            }
        } else {
            // On false, the text is picked first from canLoadMore (Normal or NoMore), and then
            // visibility is decided per view type.
            if (canLoadMore) {
                footerView.setState(FooterView.FooterState.Normal);
            } else {
                footerView.setState(FooterView.FooterState.NoMore);
            }
            if (targetView instanceof ListView) {
                ListView tListView = (ListView) targetView;
                ListAdapter adapter = tListView.getAdapter();
                if (null != adapter && adapter.getCount() > 1) {
                    footerView.show();
                } else {
                    footerView.hide();
                }
                return;
            }
            if (targetView instanceof CanPullGridView) {
                CanPullGridView tGridView = (CanPullGridView) targetView;
                ListAdapter adapter = tGridView.getAdapter();
                int numColumns = tGridView.getNumColumns();
                // Here the grid also hides the footer at a count of 1: with 2 columns, counts 0, 1
                // and 2 hide it and 3 or more show it.
                if (null != adapter && adapter.getCount() != numColumns && adapter.getCount() != 0 && adapter.getCount() != 1) {
                    footerView.show();
                } else {
                    footerView.hide();
                }
            }
            if (targetView instanceof CanPullRecycleView) {
                CanPullRecycleView tRecycleView = (CanPullRecycleView) targetView;
                RecyclerView.Adapter adapter = tRecycleView.getAdapter();
                int numColumns = 1;
                LayoutManager layoutManager = tRecycleView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    numColumns = ((GridLayoutManager) layoutManager).getSpanCount();
                }
                if (null != adapter && adapter.getItemCount() != numColumns && adapter.getItemCount() != 0) {
                    footerView.show();
                } else {
                    footerView.hide();
                }
                return;
            }
        }
    }

    /**
     * 显示空状态
     */
    private void showEmptyView() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 不显示空状态
     */
    private void hideEmptyView() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /* 可刷新  可加载更多 显示状态
    */
    @Override
    public void setRefreshing(boolean refreshing) {
        // Every refresh call, on or off, re-enables load-more and clears the pending flag before
        // the spinner changes, so the footer returns to Normal text.
        canLoadMore = true;
        setLoading(false);
        super.setRefreshing(refreshing);
    }

    /**
     * 加载完毕
     */
    public void setLoadMoreComplete() {
        // Clears the flag and sets the footer to Normal, which hides the progress bar, but leaves
        // visibility and canLoadMore unchanged.
        isLoadMoreing = false;
        footerView.setState(FooterView.FooterState.Normal);
    }

    /**
     * 是否可以加载更多
     * @param canLoadMore
     */
    public void setCanLoadMore(Boolean canLoadMore) {
        // Passing false also ends any pending load through setLoading(false), which shows NoMore;
        // passing true only sets the flag. Because the parameter is a boxed Boolean, null throws
        // when it is unboxed in the test.
        this.canLoadMore = canLoadMore;
        if (!canLoadMore) {
            setLoading(false);
        }
    }

    /**
     * A null listener disables both triggers, since each one checks it before calling.
     */
    public void setOnloadMoreListener(OnLoadMoreListener onloadMoreListener) {
        this.onloadMoreListener = onloadMoreListener;
    }

    /**
     * 加载更多 回调
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }
    /**
     * Values written by mRecycleScrollListener on each idle event. pastVisiblesItems keeps its
     * previous value if the layout manager is neither staggered nor linear.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * RecyclerView counterpart of the list callbacks: the idle state checks for the end of the
     * list, and each scroll updates footer visibility.
     */
    class mRecycleScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Example: a first visible position of 15 plus 5 attached children gives 20, which
                // meets a total of 20 items and counts as the end.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // The lowest span's first visible position is used as the scrolled-past count.
                    int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
                    pastVisiblesItems = firstVisibleItemPositions[0];
                } else if (layoutManager instanceof LinearLayoutManager) {
                    pastVisiblesItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }
                if (pastVisiblesItems + visibleItemCount >= totalItemCount) {
                    // Unlike the list trigger, this one also requires the most recent detected
                    // swipe to have been upward; userEvent is not reset between gestures.
                    if (onloadMoreListener != null && userEvent == UserEvent.up && !isLoadMoreing && canLoadMore) {
                        setLoading(true);
                        onloadMoreListener.onLoadMore();
                    }

                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // On every scroll, the footer is shown and the empty state hidden when the adapter
            // count is neither 0 nor the span count (1 for non-grid managers).
            int numColumns = 1;
            if (targetView instanceof CanPullRecycleView) {
                CanPullRecycleView tRecycleView = (CanPullRecycleView) targetView;
                RecyclerView.Adapter adapter = tRecycleView.getAdapter();
                LayoutManager layoutManager = tRecycleView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    numColumns = ((GridLayoutManager) layoutManager).getSpanCount();

                }
                if (null != adapter && adapter.getItemCount() != numColumns && adapter.getItemCount() != 0) {
                    footerView.show();
                    hideEmptyView();
                } else {
                    footerView.hide();
                    showEmptyView();
                }
            }

        }
    }

    /**
     * Gesture origin (x1, y1) and current point (x2, y2); zero marks that no origin has been taken
     * yet.
     */
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;

    //监听手势，判断上滑或下滑
    class mRecycleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // The first MOVE of a gesture sets the origin. An origin whose x or y is exactly 0
                // counts as unset, so each later move takes it again.
                if (x1 != 0 && y1 != 0) {
                    x2 = motionEvent.getX();
                    y2 = motionEvent.getY();
                } else {
                    x1 = x2 = motionEvent.getX();
                    y1 = y2 = motionEvent.getY();
                }
                // More than 10 px of vertical travel sets the direction. A decreasing y means up:
                // an origin of 500 and a current y of 480 gives 20, which is above 10.
                if (y1 - y2 > 10) {
                    userEvent = UserEvent.up;
                } else if (y2 - y1 > 10) {
                    userEvent = UserEvent.down;
                } else if (x1 - x2 > 50) {
                } else if (x2 - x1 > 50) {
                }
            }
            // The origin is reset on UP and on CANCEL, so the next gesture starts afresh.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                x1 = 0;
                x2 = 0;
                y1 = 0;
                y2 = 0;
            }
            // Returning false leaves the event to the RecyclerView, so scrolling still works.
            return false;
        }
    }

    enum UserEvent {
        up, down
    }

}
