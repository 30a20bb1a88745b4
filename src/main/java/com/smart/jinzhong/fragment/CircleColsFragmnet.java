/*
 * Builds a tab pager of baoliao columns. One request for the top-level columns fills two parallel
 * lists, names and ids, where index i of one belongs to index i of the other. finishLoadData then
 * turns those lists into a fresh pager adapter whose pages are CircleLifeFragment instances keyed
 * by column id. The columns are asked for once, when the view is created, and there is no refresh.
 */
package com.smart.jinzhong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy 圈子 tab of MainActivity: the baoliao columns (bl/getbllmlist) as tabs, each one a
 * CircleLifeFragment with that column's posts. Until the columns have come, or when there are
 * none, a single tab shows the posts of all columns (lmid 0).
 */
public class CircleColsFragmnet extends RxLazyFragment {

    /** The class of columns asked for: the top level of the baoliao columns. */
    private static final int CLASS_ID = 0;

    private SlidingTabLayout mSlidingTab;
    private ViewPager mViewPager;
    private List<String> mNames = new ArrayList<>();
    private List<Integer> mIds = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle_cols;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mSlidingTab = (SlidingTabLayout) getView().findViewById(R.id.circle_sliding_tabs);
        mViewPager = (ViewPager) getView().findViewById(R.id.circle_view_pager);
        loadData();
    }

    @Override
    protected void loadData() {
        RetrofitHelper.getBaoliaoAPI()
                .getBaoliaoLm(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getbllmlist"),
                        DateUtil.getTempDate(), CLASS_ID)
                .compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList list) throws Exception {
                        // Both lists are cleared first so a repeated load never appends to the
                        // previous columns. A failed or empty answer leaves both lists empty,
                        // which finishLoadData turns into the single all-columns tab.
                        mNames.clear();
                        mIds.clear();
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            for (ColInfoList.ColInfo col : list.getData()) {
                                mNames.add(col.getName());
                                mIds.add(col.getId());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error is treated like an empty answer, so the user still gets the
                        // posts of all columns.
                        mNames.clear();
                        mIds.clear();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        // Example: an answer with no columns yields ids [0] and one tab named by older_news_all,
        // while an answer with three columns yields three tabs and no fallback.
        if (mIds.isEmpty()) {
            mIds.add(0);
            mNames.add(getString(R.string.older_news_all));
        }
        // The adapter gets copies of the lists, so later clears of mIds and mNames during another
        // load cannot change the pages it is serving. The child fragment manager is used because
        // the pages live inside this fragment.
        mViewPager.setAdapter(new ColsPagerAdapter(getChildFragmentManager(),
                new ArrayList<>(mIds), new ArrayList<>(mNames)));
        mSlidingTab.setViewPager(mViewPager);
        // The tab strip is shown only with two or more tabs, so the single fallback tab pages
        // without it.
        mSlidingTab.setVisibility(mIds.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void finishLoadMoreData() {
    }

    private static class ColsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Integer> ids;
        private final List<String> names;

        ColsPagerAdapter(FragmentManager fm, List<Integer> ids, List<String> names) {
            super(fm);
            this.ids = ids;
            this.names = names;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are built on demand by position. The state adapter may destroy and rebuild
            // them, each time from the column id at that position.
            return CircleLifeFragment.newInstance(ids.get(position));
        }

        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }
    }
}
