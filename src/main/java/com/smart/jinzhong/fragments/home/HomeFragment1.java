/*
 * Shows a four-column grid of seven section titles above a frame that holds one child fragment at
 * a time, and tints the selected title with a theme color read from shared preferences. initDetail
 * first applies the theme through setColors, then builds mDatas, attaches HomeAdapter, and creates
 * fragmentList with one fragment per title in the same order, so a grid position indexes both
 * lists. Tapping a title clears every flag, marks the tapped one, redraws the grid and puts that
 * position's fragment into home_frameLayout through the child fragment manager. stopVideo reaches
 * into fragmentList by fixed positions.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class HomeFragment1 extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_lines)
    TextView homeLines;
    Unbinder unbinder;
    /**
     * Filled in initDetail in the same order as mDatas, so index i of both lists refers to the
     * same section; the click listener and stopVideo both read it by position.
     */
    private List<Fragment> fragmentList;
    /**
     * One map per grid cell: "title1" is the label and also the key that picks the fragment class,
     * and "select" is "1" for the highlighted cell and "2" otherwise. HomeAdapter is built on this
     * same list, so changes made here are what it redraws after notifyDataSetChanged.
     */
    private List<WeakHashMap<String, String>> mDatas = new ArrayList<>();
    /**
     * Starts as "蓝" but is overwritten in initDetail by the stored preference.
     */
    private String colors="蓝";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates home_fragment1 here instead of calling super, then binds the ButterKnife fields
        // to it; the returned unbinder is released in onDestroyView.
        View view = inflater.inflate(R.layout.home_fragment1, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Image resource shown behind the selected title; set by setColors and read by
     * HomeAdapter.convert.
     */
    private int tu;
    /**
     * Color resource for the selected title's text; set by setColors and read by
     * HomeAdapter.convert.
     */
    private int colorTv;

    /**
     * Maps a color name to a background image, a selected-text color and the color of the
     * homeLines bar; for example "紫" gives zidao, R.color.zi and a zi-colored bar. Any value not
     * listed falls to the red default, the same as "红". It touches homeLines, so it needs the
     * views bound, and it has to run before rows are drawn so tu and colorTv are set.
     */
    public void setColors(String color) {


        switch (color) {
            case "红":
                tu = R.mipmap.titledi;
                colorTv = R.color.red;
                homeLines.setBackgroundColor(getResources().getColor(R.color.red));
                break;
            case "紫":
                tu = R.mipmap.zidao;
                colorTv = R.color.zi;
                homeLines.setBackgroundColor(getResources().getColor(R.color.zi));
                break;
            case "蓝":
                tu = R.mipmap.landao;
                colorTv = R.color.lan;
                homeLines.setBackgroundColor(getResources().getColor(R.color.lan));
                break;
            case "绿":
                tu = R.mipmap.lvdao;
                colorTv = R.color.lv;
                homeLines.setBackgroundColor(getResources().getColor(R.color.lv));
                break;
            case "黄":
                tu = R.mipmap.huangdao;
                colorTv = R.color.huang;
                homeLines.setBackgroundColor(getResources().getColor(R.color.huang));
                break;
            case "青":
                tu = R.mipmap.qindao;
                colorTv = R.color.qing;
                homeLines.setBackgroundColor(getResources().getColor(R.color.qing));
                break;
            default:
                tu = R.mipmap.titledi;
                colorTv = R.color.red;
                homeLines.setBackgroundColor(getResources().getColor(R.color.red));
                break;
        }
    }

    @Override
    protected void initDetail() {
// Reads the saved theme name and applies it before the adapter exists, because convert reads tu
// and colorTv on every row.
colors = sharedPreferencesHelper.getString("colors","");
        setColors(colors);

        //获取标题、
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        // Only the first entry starts selected, which matches the fragment at position 0 that is
        // shown at the end of initDetail; every later entry starts at "2".
        weakHashMap.put("title1", "推荐");
        weakHashMap.put("select", "1");
        mDatas.add(weakHashMap);

        WeakHashMap<String, String> weakHashMap2 = new WeakHashMap<>();
        weakHashMap2.put("title1", "晋中联播");
        weakHashMap2.put("select", "2");
        mDatas.add(weakHashMap2);
        WeakHashMap<String, String> weakHashMap3 = new WeakHashMap<>();
        weakHashMap3.put("title1", "看电视");
        weakHashMap3.put("select", "2");
        mDatas.add(weakHashMap3);
        WeakHashMap<String, String> weakHashMap4 = new WeakHashMap<>();
        weakHashMap4.put("title1", "听广播");
        weakHashMap4.put("select", "2");
        mDatas.add(weakHashMap4);

        WeakHashMap<String, String> weakHashMap6 = new WeakHashMap<>();
        weakHashMap6.put("title1", "空中课堂");
        weakHashMap6.put("select", "2");
        mDatas.add(weakHashMap6);

        WeakHashMap<String, String> weakHashMap7 = new WeakHashMap<>();
        weakHashMap7.put("title1", "县区");
        weakHashMap7.put("select", "2");
        mDatas.add(weakHashMap7);

        WeakHashMap<String, String> weakHashMap8 = new WeakHashMap<>();
        weakHashMap8.put("title1", "主题报道");
        weakHashMap8.put("select", "2");
        mDatas.add(weakHashMap8);


        // Four columns, so the seven titles lay out as two rows: four, then three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getActivity(), this.getResources().getDrawable(R.drawable.line_divider, null), 1));
        final HomeAdapter homeAdapter = new HomeAdapter();
        mRecyclerView.setAdapter(homeAdapter);
        // The listener is set before fragmentList is built below, but it only reads that list when
        // a cell is tapped.
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Resets every entry to "2" before marking the tapped one, so exactly one cell is
                // highlighted; for example, tapping position 2 leaves only the "看电视" map with
                // "select" set to "1".
                for (int i = 0; i < mDatas.size(); i++) {
                    WeakHashMap<String, String> weakHashMap11 = mDatas.get(i);
                    weakHashMap11.put("select", "2");
                    mDatas.set(i, weakHashMap11);
                }
                WeakHashMap<String, String> weakHashMap9 = mDatas.get(position);

                weakHashMap9.put("select", "1");
                mDatas.set(position, weakHashMap9);
                homeAdapter.notifyDataSetChanged();

                // A fragment that is not yet added replaces whatever is in home_frameLayout; one
                // that is already added is only shown. replace removes the fragment currently in
                // the container, so returning to an earlier tab adds that fragment again.
                if (!fragmentList.get(position).isAdded()) {
                    fragmentTransaction.replace(R.id.home_frameLayout, fragmentList.get(position));
                } else {
                    fragmentTransaction.show(fragmentList.get(position));
                }
                fragmentTransaction.commit();
            }

        });
        //加载页面、
        fragmentList = new ArrayList<>();
        // Creates one fragment per title in mDatas order, passing the title under "goodTypeId";
        // the switch chooses the class from the title text.
        for (int i = 0; i < mDatas.size(); i++) {

            switch (mDatas.get(i).get("title1")) {
                case "推荐":
                    RecommendFragment recommendFragment = new RecommendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("goodTypeId", mDatas.get(i).get("title1"));
                    recommendFragment.setArguments(bundle);
                    fragmentList.add(recommendFragment);
                    break;
                case "晋中联播":
                    LBFragment2 lbFragment = new LBFragment2();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("goodTypeId", mDatas.get(i).get("title1"));
                    lbFragment.setArguments(bundle2);
                    fragmentList.add(lbFragment);
                    break;
                case "听广播":
                    BroadcastFragment broadcastFragment = new BroadcastFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("goodTypeId", mDatas.get(i).get("title1"));
                    broadcastFragment.setArguments(bundle3);
                    fragmentList.add(broadcastFragment);
                    break;
                case "看电视":
                    TvFragment tvFragment = new TvFragment();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("goodTypeId", mDatas.get(i).get("title1"));
                    tvFragment.setArguments(bundle4);
                    fragmentList.add(tvFragment);
                    break;
                case "空中课堂":
                    SkyClassFragment skyClassFragment = new SkyClassFragment();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("goodTypeId", mDatas.get(i).get("title1"));
                    skyClassFragment.setArguments(bundle5);
                    fragmentList.add(skyClassFragment);
                    break;
                case "县区":
                    HomeCountyFragment homeCountyFragment = new HomeCountyFragment();
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("goodTypeId", mDatas.get(i).get("title1"));
                    homeCountyFragment.setArguments(bundle6);
                    fragmentList.add(homeCountyFragment);
                    break;
                case "主题报道":
                    ZhutiFragment zhutiFragment = new ZhutiFragment();
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("goodTypeId", mDatas.get(i).get("title1"));
                    zhutiFragment.setArguments(bundle7);
                    fragmentList.add(zhutiFragment);
                    break;
                case "公众号":
                    HomeGzhFragment homeGzhFragment = new HomeGzhFragment();
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("goodTypeId", mDatas.get(i).get("title1"));
                    homeGzhFragment.setArguments(bundle8);
                    fragmentList.add(homeGzhFragment);
                    break;
             case "抖音号":
                    DouYinFragment douYinFragment = new DouYinFragment();
                    Bundle bundle9 = new Bundle();
                    bundle9.putString("goodTypeId", mDatas.get(i).get("title1"));
                    douYinFragment.setArguments(bundle9);
                    fragmentList.add(douYinFragment);
                    break;
                case "视频号":
                    DspFragment dspFragment = new DspFragment();
                    Bundle bundle10 = new Bundle();
                    bundle10.putString("goodTypeId", mDatas.get(i).get("title1"));
                    dspFragment.setArguments(bundle10);
                    fragmentList.add(dspFragment);
                    break;
                case "本地":
                    NativeFragment nativeFragment = new NativeFragment();
                    Bundle bundle11 = new Bundle();
                    bundle11.putString("goodTypeId", mDatas.get(i).get("title1"));
                    nativeFragment.setArguments(bundle11);
                    fragmentList.add(nativeFragment);
                    break;
                // A title that matches no case still gets a page, as a RecommendFragment, so
                // fragmentList always stays the same length as mDatas.
                default:
                    RecommendFragment recommendFragment1 = new RecommendFragment();
                    Bundle bundle12 = new Bundle();
                    bundle12.putString("goodTypeId", mDatas.get(i).get("title1"));
                    recommendFragment1.setArguments(bundle12);
                    fragmentList.add(recommendFragment1);
                    break;
            }

        }
        // Shows position 0 first, matching the "select" flag set on the first map.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragmentList.get(0).isAdded()) {
            fragmentTransaction.replace(R.id.home_frameLayout, fragmentList.get(0));
        } else {
            fragmentTransaction.show(fragmentList.get(0));
        }
        fragmentTransaction.commit();
    }

    public HomeFragment1() {
        super();
    }

    /**
     * Asks the page at index 2 to stop video and the one at index 3 to stop audio; these are the
     * positions where "看电视" and "听广播" were added. It does nothing until initDetail has filled
     * fragmentList, and a ClassCastException is caught and logged if those positions hold other
     * types.
     */
    public void stopVideo() {
        if (fragmentList != null && fragmentList.size() != 0) {
            // Logs the fragment at index 6, which is the seventh section, "主题报道".
            Log.e("TAG", "stopVideo: " + fragmentList.get(6).toString());
            try {
                ((TvFragment) fragmentList.get(2)).onStopVideo();
                ((BroadcastFragment)fragmentList.get(3)).onStopMusic();

            }catch (ClassCastException e){
                Log.e("TAG", "stopVideo: "+e.toString() );
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView, so they must not be touched after this.
        unbinder.unbind();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_fragment1;
    }

    /**
     * Uses R.layout.item_home_tv for each cell and holds mDatas itself rather than a copy of it.
     */
    private class HomeAdapter extends BaseQuickAdapter<WeakHashMap<String, String>, BaseViewHolder> {

        public HomeAdapter() {
            super(R.layout.item_home_tv, mDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, WeakHashMap<String, String> item) {
            String s1 = item.get("title1");
            if (!TextUtils.isEmpty(s1)) {
                helper.setText(R.id.home_item_tv_title, s1);
                String mySelect = item.get("select");
                if (mySelect.equals("1")) {
                    helper.setImageResource(R.id.home_item_iv_title, tu);
                    helper.setTextColor(R.id.home_item_tv_title, getResources().getColor(colorTv));
                } else {
                    helper.setImageDrawable(R.id.home_item_iv_title, null);
                    helper.setTextColor(R.id.home_item_tv_title, getResources().getColor(R.color.text1));
                }
            }

        }

    }
}
