/*
 * Shows the news columns as tabs over a pager, with one child fragment per column. On the first
 * open of a day finishCreateView fetches the column list from the server; on later opens loadData
 * reads cached JSON on a background thread and hands the result to mHandler. The handler falls
 * back to the server when nothing is cached or the read failed. Both routes end in finishLoadData,
 * which, for a status 1 list, writes the list to the cache on another thread and rebuilds the
 * pager and tabs, with mColInfoList as the state these steps share.
 */
package com.smart.jinzhong.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.ColInfoList;
import com.smart.core.cmsdata.model.oldversion.CollectionNews;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

//新闻的栏目
public class FragmentHome extends RxLazyFragment {
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager ;

    @BindView(R.id.colhome_line)
    public View colhome_line;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab ;
    /**
     * Set by the pager adapter when it builds the page for column id 2; it holds the most recent
     * one built.
     */
    public ShowWapFragment mShowWapFragment =null;

    /**
     * Set by the pager adapter when it builds the page for column id 12; it holds the most recent
     * one built.
     */
    public VodFragment mVodFragment =null;
    //原始数据
    private ColInfoList mColInfoList = null;

    //声明缓存地址
    private String CacheFilePath = SmartContent.COLLEC_COL_PATH;
    /**
     * Name of the single cache file that finishLoadData writes inside the CacheFilePath directory;
     * loadData reads every file in that directory.
     */
    private String CacheFileName = "type_cols99999";

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the fragment; this lets loadData's worker thread hand its result over to it.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try{
                // Message 101 carries the cached list, which may be empty; message 104 carries the
                // exception thrown while reading it.
                if(msg.what == 101)
                {
                    List<CollectionNews<ColInfoList>> mCols = (List<CollectionNews<ColInfoList>>) msg.obj;
                    if(mCols !=null) {
                        //取缓存栏目
                        if(mCols.size() >0) {
                            // Only the first cached entry is used.
                            mColInfoList = (ColInfoList) mCols.get(0).getT();
                            //刷新栏目
                            finishLoadData();
                        }
                        else if(mCols.size() ==0 ) {
                            //获取栏目信息
                            GetColList();
                        }
                    }
                }
                else if(msg.what == 104)
                {
                    //获取栏目信息
                    GetColList();
                }
            }catch (Exception e){
                // Any failure here, such as a bad cast, falls back to fetching from the server.
                e.printStackTrace();
                //获取栏目信息
                GetColList();
            }
        }
    };

    /**
     * Requests the column list; on success it stores the list and calls finishLoadData, which
     * checks the status, and on error it only hides the spinner and leaves the pager as it was.
     */
    private void GetColList()
    {
        showLoading();

        //栏目
        RetrofitHelper.getColAPI().getindexColList(StringUtil.md5(DateUtil.getTempDate()+MyApplication.getInstance().getApitoken()+"index_nav"),DateUtil.getTempDate())
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mColInfoList = (ColInfoList)o;
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sets the tab title at index i to size 17, measures that column's name with the title's paint
     * and sets the indicator to a third of the result, e.g. a width of 102 gives 34.
     */
    private void MeasureTabLayoutTextWidth(int i)
    {
        //字体
        String words = mColInfoList.getData().get(i).getName();
        TextView myTextView = mSlidingTab.getTitleView(i);
        myTextView.setTextSize(17);
        Paint myPaint = myTextView.getPaint();
        float myWby = myPaint.measureText(words);
        //指示器宽度为文字宽度的三分之一
        mSlidingTab.setIndicatorWidth(myWby/3);
    }

    private void RefreshViewPager()
    {
        // Each call builds a new adapter, and with it a new set of child fragments.
        HomeColPagerAdapter mAdapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList.getData());
        //预加载全部栏目
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mViewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        //设置tab 选中和未选中颜色
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17f);
        // The first tab is measured at once, because no page change has fired yet.
        MeasureTabLayoutTextWidth(0);
        //切换页面时重新计算指示器宽度
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                MeasureTabLayoutTextWidth(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_colhome_layout;
    }

    /**
     * 绑定可以对该activity的一些操作,声明fragment的时候自动调用
     */
    @Override
    public void finishCreateView(Bundle state) {

        //当天第一次打开时从服务器获取栏目数据
        if (!PreferencesHelper.getInstance().getOpenTimeCol().equals(DateUtil.getDateTimeYMD()))
        {
            // Today's date is stored before the request, so later opens on the same day read the
            // cache even if this request fails.
            PreferencesHelper.getInstance().saveOpenTimeCol(DateUtil.getDateTimeYMD());
            GetColList();
        }
        else
            loadData();
    }

    /**
     * 从本地缓存加载栏目数据
     */
    @Override
    public void loadData() {
        showLoading();
        // File reading and JSON parsing run off the main thread, and the result goes back through
        // mHandler.
        new Thread()
        {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    //加载缓存栏目
                    File file = new File(CacheFilePath);
                    String fileContent = "";
                    List<CollectionNews<ColInfoList>> mListCol = new ArrayList<CollectionNews<ColInfoList>>();
                    Type type = new TypeToken<CollectionNews<ColInfoList>>(){}.getType();
                    // A missing directory leaves the list empty, and the handler answers that by
                    // fetching from the server.
                    if (file.exists()) {
                        String fileList[] = file.list();
                        for (int i = 0; i < fileList.length; i++) {
                            CollectionNews<ColInfoList> mCollectionNews = new CollectionNews<ColInfoList>();
                            fileContent = FileUtil.getFileContent(CacheFilePath, fileList[i]);
                            // Each file is first parsed with JSONObject, then Gson reads it into a
                            // CollectionNews of ColInfoList.
                            JSONObject jsonObject = new JSONObject(fileContent);
                            mCollectionNews = new Gson().fromJson(jsonObject.toString(), type);
                             mListCol.add(mCollectionNews);
                        }
                    }
                    //缓存栏目列表
                    message.what = 101;
                    message.obj = mListCol;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, e.g. a file that is not valid JSON, is sent as 104, and the
                    // handler answers it with a server request.
                    message.what = 104;
                    message.obj = e;
                }
                //发送信息
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 结束请求错误机制销毁弹框
     */
    @Override
    public void finishLoadData() {
        // The spinner is hidden first, so a null list or a status other than 1 still stops it.
        hideLoading();
        //获取完毕、向新闻内容发送刷新命令
        if (mColInfoList != null && mColInfoList.getStatus() == 1) {
            //异步写入缓存
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CollectionNews<ColInfoList> mColNews = new CollectionNews<ColInfoList>();
                    Type type = new TypeToken<CollectionNews<ColInfoList>>() {
                    }.getType();
                    mColNews.setT(mColInfoList);
                    // The cache entry wraps the column list together with the current date as its
                    // collection time.
                    mColNews.setCollection_time(DateUtil.getDate(new Date()));
                    // The list is written under the same CacheFileName each time.
                    FileUtil.saveFile(CacheFilePath, CacheFileName, new Gson().toJson(mColNews, type));
                }
            }).start();
            // The pager is rebuilt right away, without waiting for the cache write.
            RefreshViewPager();
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Builds one child fragment per column in its constructor and hands them out by position; the
     * page count follows colList, which InitFragments matches one to one.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<ColInfoList.ColInfo> colList = null;

        public List<Fragment> fragments = new ArrayList<>();

        private void InitFragments() {
            if (colList != null) {
                // Column ids 1, 2, 12, 16 and 14 get the home, web page, video, radio and map
                // fragments; any other id gets a FragmentColNews for that column with lazy loading
                // on.
                for (int i = 0; i < colList.size(); i++) {
                    //针对不同的子栏目定义不同的fragment来显示内容
                    if(colList.get(i).getId() == 1)
                    {
                        fragments.add(HomePageFragment.newInstance());
                    }
                    else if(colList.get(i).getId() == 2)
                    {
                        // The column's turnurl is passed to the web page fragment as a string.
                        mShowWapFragment = ShowWapFragment.newInstance(""+colList.get(i).getTurnurl());
                        fragments.add(mShowWapFragment);
                    }
                    else if(colList.get(i).getId() == 12)
                    {
                        mVodFragment = VodFragment.newInstance();
                        fragments.add(mVodFragment);
                    }
                    else if(colList.get(i).getId() == 16)
                    {
                        fragments.add(RadioFragment.newInstance());
                    }
                    else if(colList.get(i).getId() == 14)
                    {
                        fragments.add(MapFragment.newInstance());
                    }
                    else
                    {
                        fragments.add(FragmentColNews.newInstance(colList.get(i).getId(),true));
                    }
                }
            }
        }

        public HomeColPagerAdapter(FragmentManager fm, List<ColInfoList.ColInfo> type) {
            super(fm);
            this.colList = type;
            InitFragments();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // A null colList gives no pages and an empty title.
            return colList != null ? colList.get(position).getName() : "";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return colList != null ? colList.size() : 0;
        }
    }

}
