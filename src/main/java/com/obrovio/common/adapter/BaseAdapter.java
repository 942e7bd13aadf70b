/*
 * Base list adapter over BaseQuickAdapter that installs a shared load-more footer whenever it is
 * attached to a RecyclerView. On the first data load it inflates a default empty view whose text
 * and optional icon come from two overridable hooks. The empty view is built only once, inside
 * setNewData, and is kept so callers can reach it later through getDefaultEmptyView.
 */
package com.obrovio.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrovio.common.R;
import com.obrovio.common.view.CommonLoadMoreView;
import com.obrovio.common.view.EmptyView;

import java.util.List;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Null until the first setNewData call that finds no empty view set builds the default one.
     */
    private EmptyView emptyView;

    public EmptyView getDefaultEmptyView() {
        return emptyView;
    }

    public BaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> list) {
        super(layoutResId, list);
    }

    public BaseAdapter(@Nullable List<T> list) {
        super(list);
    }

    public BaseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new load-more view is created and installed on every attach.
        CommonLoadMoreView customLoadMoreView = new CommonLoadMoreView();
        setLoadMoreView(customLoadMoreView);
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        super.setNewData(data);
        if (getEmptyView() == null) {
            // Inflated with the RecyclerView's context, so the adapter must already be attached
            // when this runs; the root of layout_empty must be an EmptyView for the cast below.
            View emptyViewContainer = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.layout_empty, null);
            EmptyView emptyView = (EmptyView) emptyViewContainer;
            emptyView.setContent(emptyContent());
            this.emptyView = emptyView;
            // A hook result of -1 skips setIcon entirely.
            if (emptyIconResource() != -1) {
                emptyView.setIcon(emptyIconResource());
            }
            setEmptyView(emptyView);
        }
    }

    protected String emptyContent() {
        return "暂无数据哦~";
    }

    protected int emptyIconResource() {
        return -1;
    }
}
