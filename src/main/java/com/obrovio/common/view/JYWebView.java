/*
 * Sets up a WebView for in-app browsing, with a thin progress bar over its top edge. The chrome
 * client drives the bar from load progress and passes page titles to an optional delegate; the
 * view client also hides the bar when a page finishes. Tapped http and https links are loaded
 * directly in this view, while other schemes fall through to the default WebViewClient handling.
 */
package com.obrovio.common.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obrovio.common.BaseApplication;
import com.obrovio.common.R;

public class JYWebView extends WebView {

    private ProgressBar bar;
    private int requestCode;
    private JYWebViewDelegate delegate;

    public interface JYWebViewDelegate {
        void onReceivedTitle(String title);
    }

    public JYWebView(Context context) {
        super(context);
        initView(context);
    }

    public JYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JYWebViewDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(JYWebViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    private void initView(Context context) {
        // A horizontal, determinate bar added as a child of the WebView itself, so it sits at the
        // view's top.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        //加载进度条drawable
        bar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.common_progress_drawable));
        // The bar spans the full width at 5px high.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
        addView(bar, params);
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);

        // Fixed at 100% so the system font-size setting does not rescale page text.
        settings.setTextZoom(100);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setAllowFileAccessFromFileURLs(false);//不允许通过file url加载的Javascript读取本地文件
        settings.setAllowUniversalAccessFromFileURLs(false);//不允许通过file url加载的Javascript读取全部资源(包括文件,http,https)

        setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again and sets its progress, so a
                // new load after a finished one brings the bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles are dropped while no delegate is set.
                if (delegate != null)
                    delegate.onReceivedTitle(title);
            }
        });
        setWebViewClient(new BaseWebViewClient());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // From Lollipop on, the request carries a Uri. The other branch parses the request's
            // string form and treats a parse failure as not handled.
            boolean ret = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ret = intersectUri(view, request.getUrl());
            } else {
                try {
                    ret = intersectUri(view, Uri.parse(request.toString()));
                } catch (Exception e) {
                    ret = false;
                }
            }
            // true means this client already loaded the link itself; false lets the default
            // handling go on.
            if (ret) {
                return true;
            } else
                return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = intersectUri(view, Uri.parse(url));
            if (ret) {
                return true;
            } else
                return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar here too, so it does not stay visible if no progress callback reached
            // 100.
            if (bar.getVisibility() == View.VISIBLE) {
                bar.setVisibility(INVISIBLE);
            }
            super.onPageFinished(view, url);
        }

        private boolean intersectUri(WebView view, Uri uri) {
            String urlSchema = ((BaseApplication) (getContext()).getApplicationContext()).getUrlSchema();
            // For http and https, loadUrl is called on this same view and the link is reported as
            // handled; e.g. a tapped https link is loaded by this view itself. Any other scheme
            // returns false.
            if(uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                view.loadUrl(uri.toString());
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }


    }
}
