/*
 * Shows one web page, described by a serialized WapOpinion, in an X5WebView created at runtime,
 * with a title, an optional share button and a progress bar. initViews reads the opinion, starts
 * caching its picture and builds curUrl. Pages that need login get the user's session id appended.
 * It then calls loadData, which attaches the web view and loads curUrl. The share click reuses the
 * cached bitmap when it is ready, and onDestroy destroys the web view this class created.
 */
package com.smart.jinzhong.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.X5WebView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.glide.getImageCacheAsyncTask;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ShowWapActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    /**
     * Read from the launching intent under "send_object"; every later step, including the share
     * click, reads title, URLs and flags from it.
     */
    private WapOpinion opinion;
    /**
     * Final address given to the web view; set before loadData runs.
     */
    private String curUrl;
    private ShareTools myshare;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(R.id.live_share)
    ImageView share;
    /**
     * Fetches the opinion's picture in the background; getBmp can still be null when the user taps
     * share.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask;
    @BindView(R.id.wap_progress)
    ProgressBar mProgressBar;// 用于显示网页进度

    @BindView(R.id.newsplayer_webview)
    ViewGroup mViewParent;
    // tbs内核承载的Webview
    private X5WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent must carry extras holding a WapOpinion under this key; the code uses the
        // result with no null check.
        opinion = (WapOpinion) getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
        // The picture is only fetched for a non-empty image URL, so a page without one never
        // starts the task.
        if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0) {
            ImageCacheAsyncTask.execute(opinion.getImgUrl());
        }

        titleview.setText(opinion.getTitle());
        if (opinion.isshare()) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
        }
        // The session id is added only when the page asks for login and a user is signed in. The
        // suffix starts with "&", so the wap URL is expected to already have a query part. For
        // example, "page?id=5" with sid "abc" becomes "page?id=5&sid=abc". A signed-in user
        // without a sid gets a toast and the bare URL.
        if (opinion.islogin() && MyApplication.getInstance().getCurrentUser() != null) {
            if (MyApplication.getInstance().getCurrentUser().getSid() != null) {
                curUrl = opinion.getWapUrl() + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid();
            } else {
                ToastHelper.showToastShort("用户信息不存在，请重新登录");
                curUrl = opinion.getWapUrl();
            }
        } else {
            curUrl = opinion.getWapUrl();
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to sharing without a picture when the URL is empty or the bitmap has
                // not finished loading.
                if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), opinion.getImgUrl(), opinion.getTitle(), ImageCacheAsyncTask.getBmp());
                } else {
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), "", opinion.getTitle(), null);
                }
            }
        });

        // Called last, so curUrl and the bound views are ready before the web view is built.
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // Created in code and added to the bound container with both dimensions set to fill it.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the page loads in this same view; returning true
                // stops it from leaving the activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // INVISIBLE hides the failed page but keeps its space in the layout.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar is reset to 0, so it looks empty once the page is done instead of
                // staying full.
                if (i == 100) {
                    i = 0;
                }
                mProgressBar.setProgress(i);
            }
        });

        mWebView.loadUrl(curUrl);
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    protected void onDestroy() {
        // Null only if loadData never ran; destroying the view before super.onDestroy releases the
        // web view this class added.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
