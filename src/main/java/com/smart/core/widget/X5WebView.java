package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view for article bodies and web columns: JavaScript and DOM storage on (the pages'
 * scripts and the app's JS bridges need them), pages fit to the screen width and zoomable, and
 * links opened in the same view unless the screen sets its own WebViewClient.
 */
public class X5WebView extends WebView {

    /**
     * Loads every link in this view and returns true, so links do not leave for another browser. A
     * screen that calls setWebViewClient replaces this.
     */
    private final WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    public X5WebView(Context context) {
        // Chains to the two-argument constructor so both get the same client and settings.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(client);
        initWebViewSettings();
        // Makes the SDK's inner view, the one that receives touches, clickable.
        getView().setClickable(true);
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // Wide viewport with overview mode lays a page out at its own width, then zooms out to fit
        // the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        // LOAD_DEFAULT uses a valid cached copy and the network otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
