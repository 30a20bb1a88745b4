package com.smart.jinzhong.newproject.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.NewsColumnBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯: the sub-columns of one column as tabs, each tab a NewsListNewFragment with that
 * column's news. The column id comes only from newInstance and is sent as "lmid" to
 * getNewsColumn (xwlm.php), which answers with the sub-columns. A column without sub-columns
 * shows its own news list as the single tab.
 */
public class NewsFragment extends RxLazyFragment {

    private SlidingTabLayout mSlidingTab;
    private ViewPager mViewPager;

    /** Titles and ids of the tabs, in server order; both lists always have the same size. */
    private List<String> mColumnNames = new ArrayList<>();
    private List<String> mColumnIds = new ArrayList<>();

    /**
     * lmid is the column whose sub-columns become the tabs. It is also the row type handed to
     * every tab's list, so a column such as 144 keeps its picture-on-right rows in all its tabs.
     */
    public static NewsFragment newInstance(int lmid) {
        NewsFragment fragment = new NewsFragment();
        fragment.setMulti(false);
        Bundle args = new Bundle();
        args.putInt("lmid", lmid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_news_columns;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mSlidingTab = (SlidingTabLayout) getView().findViewById(R.id.news_sliding_tabs);
        mViewPager = (ViewPager) getView().findViewById(R.id.news_view_pager);
        loadData();
    }

    private int getLmid() {
        // Without arguments the column is 0, which is then both requested and used as the fallback
        // tab.
        return getArguments() != null ? getArguments().getInt("lmid", 0) : 0;
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lmid", getLmid());
        // bindToLifecycle ends the request with the fragment, so the callbacks do not run after
        // its lifecycle ends.
        RetrofitHelper.getJinZhongApi().getNewsColumn(map)
                .compose(this.<NewsColumnBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsColumnBean>() {
                    @Override
                    public void accept(NewsColumnBean bean) throws Exception {
                        // Cleared first so a reload replaces the tabs instead of appending to
                        // them.
                        mColumnNames.clear();
                        mColumnIds.clear();
                        // A status other than 1 or a missing list leaves both lists empty, which
                        // finishLoadData turns into the single fallback tab.
                        if (bean != null && bean.getStatus() == 1 && bean.getList() != null) {
                            for (NewsColumnBean.ListBean column : bean.getList()) {
                                mColumnNames.add(column.getName());
                                mColumnIds.add(String.valueOf(column.getId()));
                            }
                        }
                        // Runs on the main thread, so finishLoadData may touch views.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is treated as no sub-columns, so the column's own news
                        // still shows.
                        mColumnNames.clear();
                        mColumnIds.clear();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Builds the tabs. With no sub-columns the column itself is the only tab, so the screen still
     * shows its news.
     */
    @Override
    protected void finishLoadData() {
        if (mColumnIds.isEmpty()) {
            mColumnIds.add(String.valueOf(getLmid()));
            mColumnNames.add(getString(R.string.older_news_all));
        }
        // Copies keep a later clear in loadData from changing the pages being served; every tab
        // gets lmid as its row type.
        ColumnPagerAdapter adapter = new ColumnPagerAdapter(getChildFragmentManager(),
                new ArrayList<>(mColumnIds), new ArrayList<>(mColumnNames), getLmid());
        // Keeps one page on each side alive; 1 is the smallest limit ViewPager accepts.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        // The tab strip reads its titles from the adapter, so it is attached after setAdapter.
        mSlidingTab.setViewPager(mViewPager);
        // A single tab needs no tab strip.
        mSlidingTab.setVisibility(mColumnIds.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void finishLoadMoreData() {
    }

    /**
     * One NewsListNewFragment per column, built when the pager first asks for it.
     */
    private static class ColumnPagerAdapter extends FragmentStatePagerAdapter {
        private final List<String> ids;
        private final List<String> names;
        private final int type;

        ColumnPagerAdapter(FragmentManager fm, List<String> ids, List<String> names, int type) {
            super(fm);
            this.ids = ids;
            this.names = names;
            this.type = type;
        }

        @Override
        public Fragment getItem(int position) {
            // Must build a new fragment on each call: the state adapter destroys distant pages and
            // rebuilds them through here.
            return NewsListNewFragment.newInstance(ids.get(position), type);
        }

        @Override
        public int getCount() {
            // names has the same size, so getPageTitle stays in range.
            return ids.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }
    }
}
