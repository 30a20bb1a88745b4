/*
 * Shows the convenience-service groups of one column as a vertical list of grids, fetched once
 * when the view is built and again on each pull to refresh. loadData signs the request and
 * replaces the contents of mGroups on a status 1 answer, leaving them as they are otherwise. Both
 * the success and the error path end in finishLoadData, which stops both spinners, redraws the
 * adapter and shows the empty text when nothing has been loaded. The adapter is created once over
 * mGroups, so it sees every change made to that list.
 */
package com.smart.jinzhong.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BianMingData;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.BianMingAdapter;
import com.smart.jinzhong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy 便民 tab of MainActivity: the convenience services of the 便民 column
 * (content/get_district_lm), one titled grid per group (BianMingAdapter), whose entries open a web
 * page or an article. Pull to refresh asks again.
 */
public class BianMingFragment extends RxLazyFragment {

    /** The 便民 column, as the newer 便民 tab (BianMingNewFragment) asks for it. */
    private static final int BIANMING_LMID = 120;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CircleProgressView mProgress;
    private TextView mEmptyText;
    private BianMingAdapter mAdapter;
    /** The adapter's backing list: changed in place only. */
    private List<BianMingData.BianMing> mGroups = new ArrayList<>();

    public static BianMingFragment newInstance() {
        BianMingFragment fragment = new BianMingFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bianming;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        ((TextView) root.findViewById(R.id.title)).setText(R.string.older_bianming_title);
        // INVISIBLE rather than GONE hides the back button but keeps its space in the title bar.
        root.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.live_share).setVisibility(View.GONE);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.bianming_refresh_layout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.bianming_recycle);
        mProgress = (CircleProgressView) root.findViewById(R.id.bianming_progress);
        mEmptyText = (TextView) root.findViewById(R.id.bianming_empty);
        // The adapter must exist before loadData runs, since finishLoadData calls
        // notifyDataSetChanged on it. The progress view is shown only for this first load; later
        // refreshes show the pull spinner instead.
        initRecyclerView();
        initRefreshLayout();
        showProgress();
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BianMingAdapter(mRecyclerView, mGroups);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // The sign is the MD5 of the temp date, the app's API token and the method name, and the
        // temp date is also sent on its own. bindToLifecycle ties the request to this fragment, so
        // its callbacks are dropped once the fragment's lifecycle ends instead of touching
        // released views.
        RetrofitHelper.getNewsAPI()
                .getBianmingList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "get_district_lm"),
                        DateUtil.getTempDate(), BIANMING_LMID)
                .compose(this.<BianMingData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BianMingData>() {
                    @Override
                    public void accept(BianMingData data) throws Exception {
                        if (data != null && data.getStatus() == 1 && data.getData() != null) {
                            // The list is cleared and refilled rather than reassigned, because the
                            // adapter holds this very list and would never show a new one.
                            mGroups.clear();
                            mGroups.addAll(data.getData());
                        } else if (data != null) {
                            // A non-success answer leaves the groups from the last good load in
                            // place. Appending "" turns a null message into the text "null" rather
                            // than passing null to the toast.
                            ToastHelper.showToastShort(data.getMessage() + "");
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parse error the old groups stay too, and finishLoadData
                        // still runs so the pull spinner and the progress view stop.
                        ToastHelper.showToastShort("加载失败");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgress() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void finishLoadData() {
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // This is judged after the load, so when a first load fails, mGroups is still empty and
        // the empty text appears.
        mEmptyText.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
        hideProgress();
    }

    @Override
    protected void finishLoadMoreData() {
    }
}
