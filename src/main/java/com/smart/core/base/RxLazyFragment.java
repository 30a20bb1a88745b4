package com.smart.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base fragment of the older generation, with lazy loading. onCreateView inflates
 * getLayoutResId(); onViewCreated binds the ButterKnife fields and then calls finishCreateView,
 * where the subclass sets up its views and starts (or, for a page of a pager, prepares) its load.
 * <p>
 * Visibility: isVisible and isVisibleToUser follow the user-visible hint (a pager page that is
 * not current is invisible; a fragment shown on its own is visible). Whenever the fragment becomes
 * visible, onVisible calls lazyLoad and loadIfReady, so a page that set isPrepared or
 * isViewCreated in finishCreateView loads when it is first shown. Through RxFragment it offers
 * bindToLifecycle(), which ends a request made in finishCreateView when the view is destroyed.
 */
public abstract class RxLazyFragment extends RxFragment {

    /** Set by the subclass in finishCreateView once its views are ready for lazyLoad. */
    protected boolean isPrepared;
    /** Whether the fragment is shown to the user (its user-visible hint). */
    protected boolean isVisible;
    /** Set by the subclass in finishCreateView once its views are ready for lazyLoad/loadIfReady. */
    protected boolean isViewCreated;
    /** Same as isVisible; the name some subclasses read. */
    protected boolean isVisibleToUser;

    /**
     * Null for a page with layout 0.
     */
    private View parentView;
    private FragmentActivity activity;
    private Unbinder bind;
    /**
     * A fragment made as one page among several (setMulti(true)) keeps its bound views when its
     * view is destroyed, so answers still arriving for the page find them; a single fragment
     * releases them.
     */
    private boolean isMulti = false;

    /**
     * 布局id
     */
    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * 视图已创建且已绑定
     */
    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        // A page without a layout (0) has no view.
        parentView = getLayoutResId() == 0 ? null : inflater.inflate(getLayoutResId(), container, false);
        // Cached for getApplicationContext and cleared again in onDetach.
        activity = getSupportActivity();
        // The hint can be set before the view exists; a pager sets it before adding the page.
        // onVisible then finds isPrepared and isViewCreated false. A page that is already current
        // when its view is made must start its own load in finishCreateView.
        isVisible = getUserVisibleHint();
        isVisibleToUser = isVisible;
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only when onCreateView returned a view, so for layout 0 finishCreateView is never
        // called.
        bind = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a page whose view is gone does not load on its next visibility;
        // finishCreateView sets them again.
        isPrepared = false;
        isViewCreated = false;
        // A kept binding is dropped here and is never unbound later.
        if (!isMulti && bind != null) {
            bind.unbind();
        }
        bind = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * The host's layout inflater (as getLayoutInflater(Bundle) gives it); only while attached.
     */
    public LayoutInflater getLayoutInflater() {
        return getLayoutInflater(null);
    }

    /**
     * The application context of the host, or null once the fragment is detached.
     */
    public Context getApplicationContext() {
        // Before the view is created, or after detach, the cached activity is null; the current
        // host is asked instead.
        if (activity == null) {
            return getActivity() == null ? null : getActivity().getApplicationContext();
        }
        return activity.getApplicationContext();
    }

    /**
     * Fragment数据的懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The value is read back from the fragment; both flags always hold the same value.
        this.isVisible = getUserVisibleHint();
        this.isVisibleToUser = this.isVisible;
        // onVisible runs every time the page becomes visible, not only the first time; subclasses
        // guard against loading twice.
        if (this.isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 可见时：加载（子类在 lazyLoad / loadIfReady 中判断是否已准备好）
     */
    protected void onVisible() {
        lazyLoad();
        // Both hooks run, so a subclass that overrides both must load in only one of them.
        loadIfReady();
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 懒加载，子类按 isPrepared / isViewCreated 与 isVisible 决定是否加载
     */
    protected void lazyLoad() {
    }

    /**
     * 同 lazyLoad，供按 isViewCreated 与 isVisibleToUser 加载的子类使用
     */
    protected void loadIfReady() {
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 加载完成
     */
    protected abstract void finishLoadData();

    /**
     * 加载更多完成
     */
    protected abstract void finishLoadMoreData();

    /**
     * 加载更多
     */
    protected void loadMoreData() {
    }

    /**
     * 加载前
     */
    protected void onPreLoad() {
    }

    /**
     * 显示加载中
     */
    protected void showProgress() {
    }

    /**
     * 已有数据时才显示加载中
     */
    protected void showProgressIfHasData() {
    }

    /**
     * 隐藏加载中
     */
    protected void hideProgress() {
    }

    /**
     * 显示加载中
     */
    protected void showLoading() {
    }

    /**
     * 隐藏加载中
     */
    protected void hideLoading() {
    }

    /**
     * 初始化 RecyclerView
     */
    protected void initRecyclerView() {
    }

    /**
     * 初始化刷新控件
     */
    protected void initRefreshLayout() {
    }

    /**
     * 初始化刷新监听
     */
    protected void initRefreshListener() {
    }

    /**
     * 初始化监听
     */
    protected void initListener() {
    }
}
