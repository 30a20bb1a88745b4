/*
 * Hosts four fixed pages in a pager under an icon tab bar and keeps the two in step both ways.
 * finishCreateView builds one tab per lmids entry from the parallel title and icon arrays, then
 * hands the pager an adapter that creates all four page fragments once, in its constructor.
 * Picking a tab moves the pager and moving the pager selects the tab. The container's own load
 * hooks are empty.
 */
package com.smart.jinzhong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.jinzhong.R;

import java.util.ArrayList;
import java.util.List;

public class LivingFragment extends RxLazyFragment {

    @BindView(R.id.vPager)
    public NoScrollViewPager vPager;
    @BindView(R.id.mhsv)
    public CommonTabLayout mhsv;

    /**
     * Titles and both icon arrays are indexed in step with lmids, so each needs at least as many
     * entries as lmids.
     */
    private String[] mTitles = {"主播秀", "微视频", "活动", "美图秀"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Set by the adapter when it builds page 0 and public so other code can reach that page.
     */
    public LivingRoomFragment mLivingRoomFragment;
    private static final int[] mIconSelectIds = {
            R.drawable.living_room_on, R.drawable.living_vod_on,
            R.drawable.living_event_on, R.drawable.living_img_on};
    private static final int[] mIconUnselectIds = {
            R.drawable.living_room_off, R.drawable.living_vod_off,
            R.drawable.living_event_off, R.drawable.living_img_off};

    /**
     * Only the length of this array is read: it sets the number of tabs and of pages; the values
     * themselves reach no page.
     */
    private static final int[] lmids = {42, 43, 11, 53};

    /**
     * 设置标签指示器宽度（固定 25dp）
     * @param position
     */
    private void MeasureTabLayoutTextWidth(final int position) {
        mhsv.setIndicatorWidth(DisplayUtil.dp2px(getActivity(), 25));
    }

    public static LivingFragment newInstance() {
        LivingFragment fragment = new LivingFragment();
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Cleared first so that running finishCreateView again does not double the tabs.
        mTabEntities.clear();
        for (int i = 0; i < lmids.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        // Uses the child fragment manager, so the pages belong to this fragment rather than the
        // activity.
        LiveColPagerAdapter vPagerAdapter = new LiveColPagerAdapter(getChildFragmentManager(), lmids);
        // With four pages a limit of 4 keeps every page alive once created, so switching tabs
        // never rebuilds a page.
        vPager.setOffscreenPageLimit(4);
        vPager.setAdapter(vPagerAdapter);
        MeasureTabLayoutTextWidth(0);
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vPager.setCurrentItem(position);
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Swipe or programmatic page changes update the tab bar, mirroring onTabSelect
                // above.
                mhsv.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first page, the one set up as mLivingRoomFragment.
        vPager.setCurrentItem(0);
    }

    public class LiveColPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The lmids array; only its null state and length are used.
         */
        private int[] list;

        public LiveColPagerAdapter(FragmentManager fm, int[] list) {
            super(fm);
            this.list = list;
            // Pages are created once here, so getItem always returns the same instance for a
            // position.
            InitFragments();
        }

        /**
         * Instance field initializers run before the constructor body, so this list already exists
         * when InitFragments runs.
         */
        public List<Fragment> fragments = new ArrayList<>();

        private void InitFragments() {
            if (list != null) {
                for (int index = 0; index < list.length; index++) {
                    // Each index gets a fixed page type: 0 the living room, 1 a video page with 3,
                    // 2 an interaction page with 11, 3 an image page with 2.
                    if (index == 0) {
                        mLivingRoomFragment = new LivingRoomFragment();
                        fragments.add(mLivingRoomFragment);
                    } else if (index == 1) {
                        fragments.add(LivingVideoFragment.newInstance(3));
                    } else if (index == 2) {
                        fragments.add(InteractionFragment.newInstance(11));
                    } else if (index == 3) {
                        fragments.add(LivingImgFragment.newInstance(2));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Four with the given lmids, or zero with a null array.
            return list != null ? list.length : 0;
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tab bar draws its own titles from mTitles.
            return "";
        }
    }

    @Override
    protected void finishLoadData() {
    }

    @Override
    protected void finishLoadMoreData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_living_layout;
    }

    @Override
    protected void loadData() {
    }
}
