/*
 * Gives every screen shared set-up: onCreate locks portrait and subscribes to login events on the
 * RxBus for the activity's lifetime, calling the onLogin hook for each one. Subclasses call
 * initToolBar after setContentView, so the toolbar and its centred title view already exist, and
 * use applySchedulers on their Rx chains.
 */
package com.obrovio.common.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.obrovio.common.R;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.LoginSucessedBus;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of every screen: portrait by default, toolbar with a centred title and back arrow,
 * Rx scheduling helper and the login hook.
 */
public class BaseActivity extends RxAppCompatActivity {

    protected TextView mTvToolBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every screen; a subclass that wants rotation calls setForcePortrait(false) after
        // super.onCreate, because the later request replaces this one.
        setForcePortrait(true);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a
        // finished screen no longer receives onLogin.
        RxBus.getInstance().toObserverable(LoginSucessedBus.class)
                .compose(this.<LoginSucessedBus>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bus -> onLogin());
    }

    protected void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden so that only the centred tvToolBarTitle text shows; the
        // back arrow finishes this activity.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        mTvToolBarTitle = (TextView) findViewById(R.id.tvToolBarTitle);
        mTvToolBarTitle.setText(title);
    }

    protected <T> ObservableTransformer<T, T> applySchedulers() {
        // Subscription work runs on the io pool and results arrive on the main thread, so
        // subscribers may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void setForcePortrait(boolean forcePortrait) {
        setRequestedOrientation(forcePortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Called when a user logs in while this screen exists.
     */
    protected void onLogin() {
    }
}
