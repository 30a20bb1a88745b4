package com.smart.jinzhong.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.X5WebView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * fragment --> 地图栏目
 * The map column of the legacy home tabs (FragmentHome, column MAP_COL_ID). It is made without
 * arguments, so when first shown it looks its column up in the home column list (index/index_nav,
 * the list FragmentHome builds its tabs from) and shows the column's web page (turnurl) in a web
 * view, as ShowWapFragment does for the web columns.
 */
public class MapFragment extends RxLazyFragment {

    /**
     * The column id FragmentHome gives the map tab.
     */
    private static final int MAP_COL_ID = 14;

    private X5WebView mWebView;

    private ViewGroup mViewParent;

    private ProgressBar mProgressBar;

    /**
     * The map page; empty until the column list has been read.
     */
    private String Url = "";

    private boolean isInit = false;

    public static MapFragment newInstance() {
        MapFragment mapFragment = new MapFragment();
        mapFragment.setMulti(true);
        return mapFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_map_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mViewParent = (ViewGroup) root.findViewById(R.id.map_webview);
        mProgressBar = (ProgressBar) root.findViewById(R.id.map_progress);
        // The web view is made in code and fills the map_webview container.
        mWebView = new X5WebView(getActivity(), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mViewParent.addView(mWebView, params);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Links of the map page open in this same view.
                webView.loadUrl(s);
                // Returning true means the app has loaded the link itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // A failed load hides the page; the next successful finishLoadData shows it again.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar drops back to 0, so a finished page shows no progress.
                mProgressBar.setProgress(i == 100 ? 0 : i);
            }
        });

        // The flag must be set before loadIfReady, which loads only when the view exists, the tab
        // is visible and nothing is loaded yet.
        isViewCreated = true;
        loadIfReady();
    }

    /**
     * 获取地图栏目的页面地址
     */
    @Override
    protected void loadData() {
        // The request is signed with md5 of the date, the api token and the method name
        // "index_nav"; the same date is sent alongside.
        RetrofitHelper.getColAPI().getindexColList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "index_nav"), DateUtil.getTempDate())
                .compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList colInfoList) throws Exception {
                        if (colInfoList != null && colInfoList.getStatus() == 1 && colInfoList.getData() != null) {
                            for (ColInfoList.ColInfo col : colInfoList.getData()) {
                                // If several columns carry the map id, the last one with a page
                                // wins; if none does, Url keeps its earlier value.
                                if (col.getId() == MAP_COL_ID && !TextUtils.isEmpty(col.getTurnurl())) {
                                    Url = col.getTurnurl();
                                }
                            }
                        }
                        // Called on both paths; with no page found the view stays as it was.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //数据请求出错
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Shows the map page once its address is known; with none the view stays empty.
     */
    @Override
    protected void finishLoadData() {
        // An empty Url leaves the web view untouched.
        if (!TextUtils.isEmpty(Url)) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(Url);
        }
    }

    @Override
    protected void finishLoadMoreData() {

    }

    /**
     * The column is looked up the first time the tab is shown with its view made.
     */
    @Override
    protected void loadIfReady() {
        // isInit keeps later showings of the tab from asking for the column list again.
        if (isViewCreated && isVisibleToUser && !isInit) {
            isInit = true;
            loadData();
        }
    }

    /**
     * A view made again (the page was dropped by the pager) looks its page up again when shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
    }

    @Override
    public void onDestroy() {
        // Null when no view was ever made.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
