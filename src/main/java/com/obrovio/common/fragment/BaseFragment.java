/*
 * Turns the different ways a fragment becomes visible into one onFragmentShow hook, and passes
 * every onResume on as onFragmentResume. The first resume while visible fires the hook once. Later
 * showing through hide/show or a pager's visibility hint fires it again, so subclasses get
 * repeated calls.
 */
package com.obrovio.common.fragment;

import com.trello.rxlifecycle2.components.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the tab and pager fragments: reports when the fragment is shown and resumed.
 */
public class BaseFragment extends RxFragment {

    private boolean shownOnce;

    @Override
    public void onResume() {
        super.onResume();
        if (!shownOnce && !isHidden() && getUserVisibleHint()) {
            shownOnce = true;
            onFragmentShow();
        }
        onFragmentResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view exists; the getView check skips that call and
        // leaves it to onResume.
        if (isVisibleToUser && getView() != null) {
            onFragmentShow();
        }
    }

    public void onFragmentShow() {
    }

    public void onFragmentResume() {
    }

    protected <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
