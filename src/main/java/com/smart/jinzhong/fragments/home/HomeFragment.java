/*
 * Builds the home screen: a custom tab strip over a ViewPager whose pages are child fragments, one
 * per column title. initDetail reads a saved theme name to color the strip, then calls initView,
 * which creates the shared title and page lists, attaches the adapter and runs getList to add nine
 * fixed columns. Other code finds pages by position: index 4 holds the county page, 7 the TV page
 * and 8 the broadcast page. The page-change listener, stopVideo and stopMusic use those positions
 * to start and stop media. getTitleList instead loads columns from the server and builds pages by
 * column id in initList, appending to the same lists.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.ViewpagerAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.HomeTitleEntity;
import com.smart.jinzhong.entity.TitleDate;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.LogUtils;
import com.smart.jinzhong.views.TableLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Theme name read in initDetail; setColors turns it into the tab strip background.
     */
    private String colors;

    @BindView(R.id.recycler_live_tabLayout)
    TableLayout recyclerLiveTabLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    /**
     * Tab titles in page order; this class only adds to the list and only initView replaces it, so
     * getList's early return and getTitleList's appending both depend on what is already here.
     */
    private List<TitleDate> titleDateList;
    /**
     * Pages in tab order; the adapter holds this same list, so added pages appear after
     * notifyDataSetChanged, and later code fetches pages by fixed index.
     */
    private List<Fragment> fragmentList;
    private ViewpagerAdapter viewpagerAdapter;

    @Override
    protected void initDetail() {
        // Uses an empty default, which setColors sends to its default case.
        colors = sharedPreferencesHelper.getString("colors", "");


        Log.e("TAG:", "initView: ===" + colors);
        if (colors != null) {
            setColors(colors);
        } else {
            setColors(colors);
        }

        // setColors and initView both touch bound views, so binding must have happened before
        // initDetail runs.
        initView();
    }

    /**
     * Matches the name against six fixed strings, each with its own color resource; any other
     * value, including the empty default, paints the strip R.color.red.
     */
    public void setColors(String title) {
        switch (title) {

            case "红":
                recyclerLiveTabLayout.setBackgroundColor(getResources().getColor(R.color.hong));
                break;
            case "紫":
                recyclerLiveTabLayout.setBackgroundColor(getResources().getColor(R.color.zi));
                break;
            case "蓝":
                recyclerLiveTabLayout.setBackgroundColor(getResources().getColor(R.color.lan));
                break;
            case "绿":
                recyclerLiveTabLayout.setBackgroundColor(getResources().getColor(R.color.lv));
                break;
            case "黄":
                recyclerLiveTabLayout.setBackgroundColor(getResources().getColor(R.color.huang));
                break;
            case "青":
                recyclerLiveTabLayout.setBackgroundColor(getResources().getColor(R.color.qing));
                break;
            default:
                recyclerLiveTabLayout.setBackgroundColor(getResources().getColor(R.color.red));
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view built by the base class; the Unbinder is kept so
        // onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; unbinder is only assigned in
        // onCreateView, so this expects that method to have run.
        unbinder.unbind();
    }

    public void initView() {
        //放数据的集合
        fragmentList = new ArrayList<>();
        titleDateList = new ArrayList<>();
        //创建适配器
        viewpagerAdapter = new ViewpagerAdapter(getFragmentManager(), fragmentList);
        homeViewpager.setAdapter(viewpagerAdapter);
        // The strip is wired while the pager has no pages; getList wires it again after pages
        // exist.
        recyclerLiveTabLayout.setUpWithViewPager(homeViewpager);
        recyclerLiveTabLayout.setmTabTextColor(getResources().getColor(R.color.whit));
        recyclerLiveTabLayout.setLinMain(50);

        getList();
    }

    public void getList() {
        // Stops a second call from adding the nine titles and pages again, which would also shift
        // nothing but leave duplicates after index 8.
        if (titleDateList.size() > 0) {
            return;
        }
        TitleDate titleDate0 = new TitleDate();
        titleDate0.setName("推荐");
        titleDateList.add(titleDate0);

        TitleDate titleDate1 = new TitleDate();
        titleDate1.setName("晋中联播");
        titleDateList.add(titleDate1);

        TitleDate titleDate2 = new TitleDate();
        titleDate2.setName("主题报道");
        titleDateList.add(titleDate2);

        TitleDate titleDate3 = new TitleDate();
        titleDate3.setName("空中课堂");
        titleDateList.add(titleDate3);

        TitleDate titleDate4 = new TitleDate();
        titleDate4.setName("县区");
        titleDateList.add(titleDate4);

        TitleDate titleDate5 = new TitleDate();
        titleDate5.setName("小视频");
        titleDateList.add(titleDate5);

        TitleDate titleDate6 = new TitleDate();
        titleDate6.setName("公众号");
        titleDateList.add(titleDate6);

        TitleDate titleDate9 = new TitleDate();
        titleDate9.setName("看电视");
        titleDateList.add(titleDate9);

        TitleDate titleDate10 = new TitleDate();
        titleDate10.setName("听广播");
        titleDateList.add(titleDate10);


        // Builds one page per title by index, each receiving its title under "goodTypeId"; the
        // index order fixes county at 4, TV at 7 and broadcast at 8, which the listener and the
        // stop methods rely on.
        for (int i = 0; i < titleDateList.size(); i++) {
            switch (i) {
                case 0:
                    RecommendFragment recommendFragment = new RecommendFragment();
                    Bundle recommendBundle = new Bundle();
                    recommendBundle.putString("goodTypeId", titleDateList.get(i).getName());
                    recommendFragment.setArguments(recommendBundle);
                    fragmentList.add(recommendFragment);
                    break;
                case 1:
                    LBFragment2 lbFragment = new LBFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("goodTypeId", titleDateList.get(i).getName());
                    lbFragment.setArguments(bundle);
                    fragmentList.add(lbFragment);
                    break;
                case 2:
                    ZhutiFragment zhutiFragment = new ZhutiFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("goodTypeId", titleDateList.get(i).getName());
                    zhutiFragment.setArguments(bundle2);
                    fragmentList.add(zhutiFragment);
                    break;
                case 3:
                    SkyClassFragment skyClassFragment = new SkyClassFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("goodTypeId", titleDateList.get(i).getName());
                    skyClassFragment.setArguments(bundle3);
                    fragmentList.add(skyClassFragment);
                    break;
                case 4:
                    HomeCountyFragment homeCountyFragment = new HomeCountyFragment();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("goodTypeId", titleDateList.get(i).getName());
                    homeCountyFragment.setArguments(bundle4);
                    fragmentList.add(homeCountyFragment);
                    break;
                case 5:
                    DspFragment dspFragment = new DspFragment();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("goodTypeId", titleDateList.get(i).getName());
                    dspFragment.setArguments(bundle5);
                    fragmentList.add(dspFragment);
                    break;
                case 6:
                    HomeGzhFragment gzhFragment = new HomeGzhFragment();
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("goodTypeId", titleDateList.get(i).getName());
                    gzhFragment.setArguments(bundle6);
                    fragmentList.add(gzhFragment);
                    break;
                case 7:
                    TvFragment tvFragment = new TvFragment();
                    Bundle bundle9 = new Bundle();
                    bundle9.putString("goodTypeId", titleDateList.get(i).getName());
                    tvFragment.setArguments(bundle9);
                    fragmentList.add(tvFragment);
                    break;
                case 8:
                    BroadcastFragment broadcastFragment = new BroadcastFragment();
                    Bundle bundle10 = new Bundle();
                    bundle10.putString("goodTypeId", titleDateList.get(i).getName());
                    broadcastFragment.setArguments(bundle10);
                    fragmentList.add(broadcastFragment);
                    break;

                // Only reached for titles beyond the nine added above; such extra titles get a
                // recommend page.
                default:
                    RecommendFragment recommendFragment2 = new RecommendFragment();
                    Bundle recommendBundle2 = new Bundle();
                    recommendBundle2.putString("goodTypeId", titleDateList.get(i).getName());
                    recommendFragment2.setArguments(recommendBundle2);
                    fragmentList.add(recommendFragment2);
                    break;
            }
        }
        // Tells the adapter that fragmentList now has pages, then rewires the strip so its tabs
        // match the new page count.
        viewpagerAdapter.notifyDataSetChanged();
        recyclerLiveTabLayout.setUpWithViewPager(homeViewpager);

        // Replaces any earlier listener on the pager, so only this one reacts to page changes.
        homeViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.i("当前页面" + i);
                // Every cast below assumes the getList layout; if a position holds another type,
                // the ClassCastException is caught silently and the remaining steps are skipped.
                try {
                    switch (i) {
                        // Selecting 4 or 7 calls that page's init method; selecting 8 does nothing
                        // in this switch.
                        case 4:
                            HomeCountyFragment myBatteryFragment = (HomeCountyFragment) fragmentList.get(4);
                            myBatteryFragment.initPlayView();
                            break;
                        case 7:
                            TvFragment ttvFragment = (TvFragment) fragmentList.get(7);
                            ttvFragment.onInitView();
                            break;
                        case 8:
                            break;
                    }
                    // After the switch, each of pages 4, 7 and 8 that is not selected gets onStop;
                    // for example, selecting 7 calls onInitView on the TV page, then onStop on
                    // pages 8 and 4, and selecting 0 stops all three.
                    if (i != 8) {
                        BroadcastFragment broadcastFragment = (BroadcastFragment) fragmentList.get(8);
                        broadcastFragment.onStop();
                    }
                    if (i != 4) {
                        HomeCountyFragment homeCountyFragment = (HomeCountyFragment) fragmentList.get(4);
                        homeCountyFragment.onStop();
                    }
                    if (i != 7) {
                        TvFragment tvf = (TvFragment) fragmentList.get(7);
                        tvf.onStop();
                    }


                } catch (ClassCastException e) {
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the base class.
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void stopVideo() {
        // Returns before getList has run or when no pages exist.
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        // Reading index 1 for the log needs at least two pages.
        Log.e(TAG, "stopVideo: " + fragmentList.get(1).toString());
        try {
            // One try covers all three stops, so a failed cast at index 4 also skips the TV and
            // broadcast stops.
            HomeCountyFragment homeCountyFragment = (HomeCountyFragment) fragmentList.get(4);
            homeCountyFragment.stopPlay();
            TvFragment tvFragment = (TvFragment) fragmentList.get(7);
            tvFragment.onStopVideo();
            BroadcastFragment broadcastFragment = (BroadcastFragment) fragmentList.get(8);
            broadcastFragment.onStopMusic();
        } catch (ClassCastException e) {
            Log.e(TAG, "stopVideo: " + e.toString());
        }
    }

    /**
     * Stops the broadcast audio on the broadcast page, at position 8 set in getList.
     */
    public void stopMusic() {
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        Log.e(TAG, "stopVideo: " + fragmentList.get(1).toString());
        try {
            BroadcastFragment broadcastFragment = (BroadcastFragment) fragmentList.get(8);
            broadcastFragment.onStopMusic();
        } catch (ClassCastException e) {
            // A wrong type at index 8 is logged here rather than thrown to the caller.
            Log.e(TAG, "stopVideo: " + e.toString());
        }
    }

    public void getTitleList() {

        // Asynchronous GET; the callback runs later, so the lists may change between calling this
        // and the response.
        OkGo.<String>get(Contlor.GetSubLmlList)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        // Builds Gson with the project's type adapter factory so the wrapper and
                        // its data parse with those adapters.
                        Gson gson = (new GsonBuilder()).registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // fills data as a HomeTitleEntity.
                        Type type = new TypeToken<WrpRspEntity<HomeTitleEntity>>() {
                        }.getType();
                        WrpRspEntity<HomeTitleEntity> wal = gson.fromJson(s, type);
                        HomeTitleEntity.LmlistBean lmlistBean;

                        // Each column from the response becomes a TitleDate with its name and id,
                        // appended after any titles already present.
                        for (int i = 0; i < wal.getData().getLmlist().size(); i++) {
                            lmlistBean = wal.getData().getLmlist().get(i);
                            Log.e(TAG, "onSuccess: " + lmlistBean.getName() + lmlistBean.getId());
                            TitleDate titleDate = new TitleDate();
                            titleDate.setName(lmlistBean.getName());
                            titleDate.setId(lmlistBean.getId());
                            titleDateList.add(titleDate);
                        }
                        // initList runs only when the list holds at least one title.
                        if (titleDateList.size() == 0) {
                            return;
                        } else {
                            initList();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors only reach the base callback; no title or page is added.
                        super.onError(response);
                    }
                });


    }

    private void initList() {
        // Wires the strip before adding pages; the adapter is notified at the end.
        recyclerLiveTabLayout.setUpWithViewPager(homeViewpager);
        // Chooses a page class by column id, not by position, so ids with no case (for example 8
        // to 13) add no page, and the page count can be smaller than the title count.
        for (int i = 0; i < titleDateList.size(); i++) {
            switch (titleDateList.get(i).getId()) {
                case 2:
                    RecommendFragment recommendFragment = new RecommendFragment();
                    Bundle bundlecf = new Bundle();
                    bundlecf.putInt("titleId", titleDateList.get(i).getId());
                    bundlecf.putString("goodTypeId", titleDateList.get(i).getName());
                    recommendFragment.setArguments(bundlecf);
                    fragmentList.add(recommendFragment);
                    break;
                case 3:

                    LianBoFragment lbFragment = new LianBoFragment();
                    Bundle bundleyp = new Bundle();
                    bundleyp.putInt("titleId", titleDateList.get(i).getId());
                    bundleyp.putString("goodTypeId", titleDateList.get(i).getName());
                    lbFragment.setArguments(bundleyp);
                    fragmentList.add(lbFragment);
                    break;
                case 4:
                    ZhutiFragment zhutiFragment = new ZhutiFragment();
                    Bundle zhutibundle = new Bundle();
                    zhutibundle.putInt("titleId", titleDateList.get(i).getId());
                    zhutibundle.putString("goodTypeId", titleDateList.get(i).getName());
                    zhutiFragment.setArguments(zhutibundle);
                    fragmentList.add(zhutiFragment);
                    break;
                case 5:
                    HomeCountyFragment homeCountyFragment = new HomeCountyFragment();
                    Bundle countybundle = new Bundle();
                    countybundle.putInt("titleId", titleDateList.get(i).getId());
                    countybundle.putString("goodTypeId", titleDateList.get(i).getName());
                    homeCountyFragment.setArguments(countybundle);
                    fragmentList.add(homeCountyFragment);
                    break;
                case 6:
                    NativeFragment nativeFragment = new NativeFragment();
                    Bundle bundleb = new Bundle();
                    bundleb.putInt("titleId", titleDateList.get(i).getId());
                    bundleb.putString("goodTypeId", titleDateList.get(i).getName());
                    nativeFragment.setArguments(bundleb);
                    fragmentList.add(nativeFragment);
                    break;
                case 7:
                    HomeGzhFragment gzhFragment = new HomeGzhFragment();
                    Bundle bundle6 = new Bundle();
                    bundle6.putInt("titleId", titleDateList.get(i).getId());
                    // Ids 7, 15 and 16 get a fixed "goodTypeId" instead of the server's column
                    // name.
                    bundle6.putString("goodTypeId", "公众号");
                    gzhFragment.setArguments(bundle6);
                    fragmentList.add(gzhFragment);
                    break;

                case 14:
                    DspFragment dspFragment = new DspFragment();
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("titleId", titleDateList.get(i).getId());
                    bundle5.putString("goodTypeId", titleDateList.get(i).getName());
                    dspFragment.setArguments(bundle5);
                    fragmentList.add(dspFragment);
                    break;
                case 15:
                    TvFragment tvFragment = new TvFragment();
                    Bundle bundle9 = new Bundle();
                    bundle9.putInt("titleId", titleDateList.get(i).getId());
                    bundle9.putString("goodTypeId", "看电视");
                    tvFragment.setArguments(bundle9);
                    fragmentList.add(tvFragment);
                    break;
                case 16:
                    BroadcastFragment broadcastFragment = new BroadcastFragment();
                    Bundle bundlebd = new Bundle();
                    bundlebd.putInt("titleId", titleDateList.get(i).getId());
                    bundlebd.putString("goodTypeId", "听广播");
                    broadcastFragment.setArguments(bundlebd);
                    fragmentList.add(broadcastFragment);

                    break;

            }
        }
        // ViewPager treats limits below 1 as its default of 1, so neighbouring pages are still
        // kept.
        homeViewpager.setOffscreenPageLimit(0);
        // Shows the newly appended pages, placed after any pages already in fragmentList.
        viewpagerAdapter.notifyDataSetChanged();
    }

}
