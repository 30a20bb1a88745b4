package com.smart.jinzhong.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页浏览器
 * Callers pass "url" and "title" in a Bundle (ActivityUtils.startActivityForBundleData); the title
 * goes into the base title bar and the page is loaded into the X5 web view. Links stay inside this
 * screen, other schemes (tel:, weixin:, ...) are handed to the system.
 */
public class WebViewActivity extends BaseActivity {
    private String TAG = WebViewActivity.class.getName();

    WebView webView;
    ProgressBar webProgress;

    private String url;
    private String title;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initTitleView() {
        // initTitleView runs before initDetail, so the extras are read here first.
        readExtras();
        VisibleTitle();
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTvTextTitle(title);
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url", "");
            title = extras.getString("title", "");
        } else {
            url = "";
            title = "";
        }
    }

    @Override
    protected void initDetail() {
        webView = (WebView) findViewById(R.id.web_view);
        webProgress = (ProgressBar) findViewById(R.id.web_progress);
        // Both settings are applied before the first loadUrl, so they already hold for the first
        // page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Only http and https links load inside this view; every other scheme goes to
                // openOutside.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    view.loadUrl(link);
                } else {
                    openOutside(link);
                }
                // Returning true in both branches means the web view never loads a link by itself;
                // this method decides every navigation.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                // Hides the bar even if progress never reported 100.
                webProgress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                webProgress.setProgress(progress);
                // The bar stays visible for progress 0 to 99 and hides at 100.
                webProgress.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        Log.e(TAG, "initDetail: " + url);
        // With no url nothing is loaded and the bar is hidden, so the screen stays blank apart
        // from the toast.
        if (TextUtils.isEmpty(url)) {
            webProgress.setVisibility(View.GONE);
            showToastShort("链接地址为空");
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Schemes the web view cannot show (tel:, mailto:, app links) go to whatever app handles them;
     * without one nothing happens.
     */
    private void openOutside(String link) {
        try {
            // Uri.parse does not validate the link; with no app to handle it, startActivity throws
            // ActivityNotFoundException, which is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openOutside: " + link);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen only on the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The field is nulled after destroy, and onKeyDown checks for null before using it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
