/*
 * Shows a web page inside a fragment, using an X5WebView that is built in code and added to a
 * bound container, with a bound progress bar that tracks loading. The URL comes from newInstance,
 * which stores it both in a field and as the "url" argument. finishCreateView restores the field
 * from the arguments when it is null. Loading goes through loadIfReady: the first time the view
 * exists and the fragment is visible, it loads the URL through loadData, and after that it reloads
 * through finishLoadData. Links clicked in the page open in the same view and become the current
 * URL, and isCanBack lets the host step back through the page history.
 */
package com.smart.jinzhong.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.X5WebView;
import com.smart.jinzhong.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * fragment --> 跳转的 wap 页面
 */
public class ShowWapFragment extends RxLazyFragment {

    private com.smart.core.widget.X5WebView mWebView;

    @BindView(R.id.newsplayer_webview)
    ViewGroup mViewParent;

    @BindView(R.id.wap_progress)
    ProgressBar mProgressBar;

    private String Url;

    private boolean isInit = false;

    public static ShowWapFragment newInstance(String url) {
        ShowWapFragment showWapFragment = new ShowWapFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        showWapFragment.setArguments(args);
        showWapFragment.setUrl(url);
        showWapFragment.setMulti(true);
        return showWapFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.showwap_fragment_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (Url == null && getArguments() != null) {
            Url = getArguments().getString("url");
        }
        // The web view is created here rather than inflated, so it exists only after this method
        // has run; finishLoadData and isCanBack dereference it and must not be called earlier.
        mWebView = new X5WebView(getActivity(), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mViewParent.addView(mWebView, params);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every navigation is taken over here: the view is made visible again in case an
                // earlier error hid it, the address is loaded in this view, and Url is updated so
                // a later reload from loadIfReady opens this page. Returning true tells the engine
                // the load is already handled.
                mWebView.setVisibility(View.VISIBLE);
                webView.loadUrl(s);
                Url = s;
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // On a load error the page is hidden, not removed; the next load or a step back
                // makes it visible again.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Completion maps to 0, so the bar empties when a page finishes: a value of 40
                // shows 40, while 100 shows 0.
                final int progress = i == 100 ? 0 : i;
                mProgressBar.setProgress(progress);
            }
        });

        isViewCreated = true;
        loadIfReady();
    }

    @Override
    protected void loadData() {
        finishLoadData();

    }

    @Override
    protected void finishLoadData() {
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(Url);

    }

    @Override
    protected void finishLoadMoreData() {

    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Only created in finishCreateView, so the null check covers a fragment destroyed
            // before its view was built.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * For back navigation. If the history allows it, this goes back one page and returns true;
     * otherwise it returns false and changes nothing.
     */
    public boolean isCanBack() {
        boolean flag = false;
        if (mWebView.canGoBack()) {
            flag = true;
            mWebView.setVisibility(View.VISIBLE);
            mWebView.goBack();
        }
        return flag;
    }

    @Override
    protected void loadIfReady() {
        // isViewCreated is cleared after the first load, so the reload branch runs only after
        // finishCreateView sets it true again.
        if (isViewCreated && isVisibleToUser && !isInit) {
            //初始化加载数据
            loadData();
            isViewCreated = false;
            isInit = true;
        } else if (isViewCreated && isVisibleToUser && isInit) {
            //加载数据
            finishLoadData();
        }
    }
}
