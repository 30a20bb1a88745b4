/*
 * Shows the city's weather forecast page in a WebView, with a progress bar while it loads.
 * initViews sets the page settings and a WebViewClient, then calls loadData. The client's
 * onPageFinished hides the bar through finishLoadData. onDestroy stops the WebView and destroys it
 * before the activity's own teardown.
 */
package com.smart.jinzhong.newproject.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.common.Contlor;

/**
 * 天气预报: the weather forecast page for the city (Contlor.TIANQIYUBAO), opened from the weather
 * icon of HomePageActivity. Links stay inside the page; back goes back in the page's history
 * before it closes the screen.
 */
public class WeatherActivity extends RxBaseActivity {

    private WebView mWebView;
    private ProgressBar mProgress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.live_share).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText(R.string.older_weather_title);
        mProgress = (ProgressBar) findViewById(R.id.weather_progress);
        mWebView = (WebView) findViewById(R.id.weather_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode fits the page's width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here tells the WebView that this code has
                // already handled the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Called for every finished page, including links followed inside it; only
                // loadData shows the bar again.
                finishLoadData();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        mProgress.setVisibility(View.VISIBLE);
        mWebView.loadUrl(Contlor.TIANQIYUBAO);
    }

    @Override
    public void finishLoadData() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers a back press that arrives before initViews has set mWebView.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped before destroy, and both run ahead of super.onDestroy.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
