package com.obrovio.common.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.obrovio.common.R;

/**
 * The list footer shared by all adapters: loading, failed (tap to retry) and end states.
 */
public class CommonLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.llLoading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.txvLoadFail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.txvLoadEnd;
    }
}
