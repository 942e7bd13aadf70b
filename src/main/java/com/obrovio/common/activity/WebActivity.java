package com.obrovio.common.activity;

import android.os.Bundle;

import com.obrovio.common.R;
import com.obrovio.common.view.JYWebView;

/**
 * Shows the page given by the "extra_url" extra, with the page title in the toolbar.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initToolBar("");
        JYWebView webView = (JYWebView) findViewById(R.id.webview);
        webView.setDelegate(title -> mTvToolBarTitle.setText(title));
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }
}
