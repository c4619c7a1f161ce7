// Stand-in for com.cjj's MaterialRefreshLayout: a SwipeRefreshLayout for pull-down refresh that also
// asks for the next page when its list is scrolled to the last row while load-more is on.
package com.cjj;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class MaterialRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private MaterialRefreshListener listener;

    private AbsListView listView;

    private boolean loadMore;

    private boolean loadingMore;

    private boolean atEnd;

    public MaterialRefreshLayout(Context context) {
        super(context);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = findList(this);
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView list = findList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * The list may sit inside a wrapper (with an empty view), so ask the list itself.
     */
    @Override
    public boolean canChildScrollUp() {
        return listView != null ? listView.canScrollVertically(-1) : super.canChildScrollUp();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener materialRefreshListener) {
        listener = materialRefreshListener;
    }

    /**
     * A pull far enough to refresh asks for the refresh as the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean refreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        if (!refreshing && isRefreshing() && listener != null) {
            listener.onRefresh(this);
        }
        return handled;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Load-more fires when the scrolled list reaches its last row, once per arrival there and not
     * while a load is still running.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean end = firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (end && !atEnd && loadMore && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onRefreshLoadMore(this);
        }
        atEnd = end;
    }
}
