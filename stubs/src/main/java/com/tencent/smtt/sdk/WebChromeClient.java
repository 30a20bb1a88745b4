// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient: the browser-chrome events of
// an X5 WebView. The X5 WebView stand-in hands android.webkit's events on to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
