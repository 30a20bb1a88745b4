package com.smart.core.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base screen of the older generation (SplashActivity, HomePageActivity, the activity/ screens).
 * onCreate sets the layout from getLayoutId, binds the ButterKnife fields and then calls
 * initViews and initToolBar, so bound views are ready in both. Loading is left to the subclass:
 * loadData runs only where the subclass calls it. Through RxAppCompatActivity it offers
 * bindToLifecycle(), which ends a request when the screen is destroyed.
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {

    /**
     * Every RxBaseActivity that is created and not yet destroyed, oldest first (held weakly, so a
     * screen that is never destroyed is not kept alive by this list); removeALLActivity finishes
     * them all.
     */
    private static final List<WeakReference<Activity>> ACTIVITIES = new LinkedList<>();

    /**
     * Made on first showProgressBar, dismissed and dropped in onDestroy.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is static and shared by all screens; every access holds its lock.
        synchronized (ACTIVITIES) {
            ACTIVITIES.add(new WeakReference<Activity>(this));
        }
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(getLayoutId());
        // The views are not unbound on destroy: late callbacks of a closing screen then still find
        // them.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its screen is destroyed would leak its window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        synchronized (ACTIVITIES) {
            Iterator<WeakReference<Activity>> it = ACTIVITIES.iterator();
            while (it.hasNext()) {
                Activity activity = it.next().get();
                // Also drops entries whose screen has already been collected, so the list does not
                // grow with dead references.
                if (activity == null || activity == this) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 布局id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化控件，布局已设置，ButterKnife 字段已绑定
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化 ToolBar，在 initViews 之后调用
     */
    public abstract void initToolBar();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 数据加载完成
     */
    public abstract void finishLoadData();

    /**
     * 加载更多完成
     */
    public abstract void finishLoadMoreData();

    /**
     * 初始化 RecyclerView，默认不做任何事
     */
    public void initRecyclerView() {
    }

    /**
     * 初始化刷新控件，默认不做任何事
     */
    public void initRefreshLayout() {
    }

    /**
     * Shows a modal "loading" spinner over the screen; a second call while it shows does nothing.
     */
    public void showProgressBar() {
        // A dialog shown on a finishing screen could outlive its window.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Hides the spinner of showProgressBar; safe to call when it is not showing.
     */
    public void hideProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Finishes every open screen of this generation, this one included (used before the process
     * is ended on exit).
     */
    public void removeALLActivity() {
        // Copied under the lock so finish() runs outside it. finish() does not call onDestroy at
        // once; the entries go as each screen is destroyed.
        List<Activity> open = new ArrayList<>();
        synchronized (ACTIVITIES) {
            for (WeakReference<Activity> ref : ACTIVITIES) {
                Activity activity = ref.get();
                if (activity != null) {
                    open.add(activity);
                }
            }
        }
        for (Activity activity : open) {
            // Screens already finishing are skipped, so finish() is asked once per screen.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
