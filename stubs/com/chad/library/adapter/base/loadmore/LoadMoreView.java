// Stand-in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView: the footer's layout and its loading / fail / end states.
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * Shows the child that matches the state; idle shows none.
     */
    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(loadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(loadMoreStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(loadMoreStatus == STATUS_END ? View.VISIBLE : View.GONE);
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
