package com.smart.fragment.sub;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.smart.common.OkHttpClientManager;
import com.smart.helpers.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.model.Result;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list of the oldest screens, filled from one address. The subclass gives the
 * address (initUrl), the row adapter over getListData() (initAdapter), the callback that parses
 * the answer as Result&lt;T&gt; and passes it to onResponse_/onError_ (initResultCallBack), what a
 * tapped row does (listItemClick), and optionally a header above the rows (initHeadView) with its
 * own data (loadHeadData, asked for on every load and refresh).
 * <p>
 * The list is asked for with the column id (lmid, when set) and, while paging is on
 * (setLoadEnable), the page number (page, from 1): scrolling to the end asks for the next page
 * until one comes back empty. A refresh starts again at page 1.
 */
public abstract class RefreshListFragment<T> extends SmartFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The list the adapter shows; filled and cleared in place, never reassigned, so the adapter's
     * reference stays valid.
     */
    private final List<T> mListData = new ArrayList<T>();
    private SwipeRefreshLayout mRefreshLayout;
    private ListView mListView;
    private View mLoadMoreView;
    private BaseAdapter mAdapter;

    /**
     * -1 sends no lmid parameter; any value of 0 or more is sent.
     */
    private int lmid = -1;
    private boolean loadEnable = true;
    /**
     * True from a request until its answer or error; loadMore does nothing meanwhile.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * A refresh asked for while a later page loads; run once that load finishes.
     */
    private boolean refreshPending = false;
    /** The page being asked for (1 on a load or refresh). */
    private int page = 1;

    /** 列表适配器（数据为 getListData()） */
    protected abstract BaseAdapter initAdapter();

    /** 列表数据地址 */
    protected abstract String initUrl();

    /** 解析列表数据的回调，结果交给 onResponse_ / onError_ */
    protected abstract OkHttpClientManager.ResultCallback<Result<T>> initResultCallBack();

    /** 点击列表项，realPosition 为数据中的位置 */
    protected abstract void listItemClick(T item, int realPosition);

    /** 列表头部，没有时为 null */
    protected View initHeadView() {
        return null;
    }

    /** 加载列表头部的数据 */
    protected void loadHeadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Built only on the first call; later calls reuse mRootView with its list and data.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.core_refresh_list, container, false);
            mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.core_refresh_layout);
            mListView = (ListView) mRootView.findViewById(R.id.core_refresh_list);
            mRefreshLayout.setOnRefreshListener(this);

            View head = initHeadView();
            if (head != null) {
                // Added before setAdapter; older platforms throw on addHeaderView after it.
                mListView.addHeaderView(head);
            }
            // Inflated with the list as parent for its layout params but not attached; added as
            // footer only while a next page loads.
            mLoadMoreView = inflater.inflate(R.layout.core_list_load_more, mListView, false);
            mAdapter = initAdapter();
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions count the header: with one header, position 1 is item 0. The
                    // header itself gives -1 and is ignored.
                    int realPosition = position - mListView.getHeaderViewsCount();
                    if (realPosition >= 0 && realPosition < mListData.size()) {
                        listItemClick(mListData.get(realPosition), realPosition);
                    }
                }
            });
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Fires on every scroll callback at the end of the list; loadMore's checks
                    // make repeats do nothing.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        loadMore();
                    }
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startGetData() {
        // Shows the spinner, since this refresh is not started by a pull.
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh during a later page's load is put off so both answers do not share the page
        // counter; during a page-1 load it sends a second request.
        if (loading && page > 1) {
            refreshPending = true;
            return;
        }
        // hasMore is reset so paging resumes after a list that had ended.
        page = 1;
        hasMore = true;
        requestPage();
        loadHeadData();
    }

    private void loadMore() {
        // An empty list has nothing to page after, so scrolling an empty screen never asks for
        // page 2.
        if (!loadEnable || loading || !hasMore || mListData.isEmpty()) {
            return;
        }
        // Raised before the request; onResponse_ and onError_ step it back on failure.
        page++;
        if (mListView.getFooterViewsCount() == 0) {
            // Added as not selectable, so taps on the loading row do not reach onItemClick.
            mListView.addFooterView(mLoadMoreView, null, false);
        }
        requestPage();
    }

    private void requestPage() {
        loading = true;
        OkHttpClientManager.getAsyn(buildUrl(), initResultCallBack(), this);
    }

    private String buildUrl() {
        Uri.Builder builder = Uri.parse(initUrl()).buildUpon();
        // With lmid 5 and page 2 the query ends in ?lmid=5&page=2.
        if (lmid >= 0) {
            builder.appendQueryParameter("lmid", String.valueOf(lmid));
        }
        // With paging off no page parameter is sent and one answer is the whole list.
        if (loadEnable) {
            builder.appendQueryParameter("page", String.valueOf(page));
        }
        return builder.build().toString();
    }

    /**
     * An answer to the list request: status 1 fills the list (page 1 replaces it, later pages add
     * to it; an empty page ends the paging), anything else is reported and keeps what is shown.
     */
    protected void onResponse_(Result<T> response) {
        if (response != null && response.getStatus() == 1) {
            List<T> list = response.getList();
            // Cleared only on success, so a failed refresh keeps the old rows.
            if (page == 1) {
                mListData.clear();
            }
            if (list != null) {
                mListData.addAll(list);
            }
            // A page with rows keeps paging on; an empty or missing list, or paging off, stops it
            // until the next refresh.
            hasMore = loadEnable && list != null && !list.isEmpty();
            mAdapter.notifyDataSetChanged();
        } else {
            // Stepped back so the same page is asked for again.
            if (page > 1) {
                page--;
            }
            ToastHelper.showToastShort(R.string.core_data_error);
        }
        loadFinish();
    }

    /**
     * The list request failed: reported, what is shown stays.
     */
    protected void onError_(Request request, Exception e) {
        // Stepped back so the same page is asked for again.
        if (page > 1) {
            page--;
        }
        ToastHelper.showToastShort(R.string.core_net_error);
        loadFinish();
    }

    private void loadFinish() {
        loading = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // Removed after every answer, page 1 included.
        if (mListView != null && mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mLoadMoreView);
        }
        hideProgressDialog();
        // The put-off refresh runs now that the page load is done; onRefresh resets page and
        // hasMore.
        if (refreshPending) {
            refreshPending = false;
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        }
    }

    /** 列表数据（适配器显示的就是这个列表） */
    public List<T> getListData() {
        return mListData;
    }

    /** 是否分页加载更多 */
    public void setLoadEnable(boolean loadEnable) {
        // Read at each request: a change alters the next address and whether paging goes on.
        this.loadEnable = loadEnable;
    }

    /** 下拉刷新控件 */
    public View getRefrshLayout() {
        return mRefreshLayout;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }
}
