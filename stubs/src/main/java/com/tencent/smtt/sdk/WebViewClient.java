// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient: the page events of an X5
// WebView. The X5 WebView stand-in hands android.webkit's events on to it.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Return true when the app handled the url itself; false lets the WebView load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
