/*
 * Hosts a tab strip over a swipeable pager with two HomeWxFragment pages, titled "微信公众号" and
 * "抖音号". initDetail calls initView first, which creates the empty lists and links the adapter and
 * the tab layout to the pager. It then calls getList, which fills fragmentList, the same list the
 * adapter was given, notifies the adapter and links the tabs again so they pick up the new pages.
 * The order matters because getList uses titleDateList and viewpagerAdapter created in initView.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.ViewpagerAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.entity.TitleDate;
import com.smart.jinzhong.views.CustomViewPager;
import com.smart.jinzhong.views.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeOffcialFragment extends BaseFragment {

    @BindView(R.id.offcial_tab_layout)
     TableLayout offcialTabLayout;
    @BindView(R.id.offcial_viewpager)
     CustomViewPager offcialViewpager;
    Unbinder unbinder;
    private List<Fragment> fragmentList;
    private List<TitleDate> titleDateList;
    private ViewpagerAdapter viewpagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initDetail() {
        //初始化Fragment容器
        initView();
        //获取列表
        getList();


    }

    public void initView() {
        //初始化list数据列表
        fragmentList = new ArrayList<>();
        titleDateList = new ArrayList<>();
        //初始化Viewpager适配器，并且设置滑动状态
        viewpagerAdapter = new ViewpagerAdapter(getFragmentManager(), fragmentList);
        offcialViewpager.setAdapter(viewpagerAdapter);
        offcialViewpager.setScanScroll(true);
        //TabLayout和Viewpager绑定
        offcialTabLayout.setUpWithViewPager(offcialViewpager);
        offcialTabLayout.setmTabTextColor(getResources().getColor(R.color.text1));
        offcialTabLayout.setLinMain(50);
        offcialTabLayout.setChoiceTitleText(15);
        offcialTabLayout.setDoesnTitleText(13);
    }

    //获取列表
    public void getList() {
        TitleDate titleDate = new TitleDate();
        titleDate.setName("微信公众号");
        titleDateList.add(titleDate);
        TitleDate titleDate2 = new TitleDate();
        titleDate2.setName("抖音号");
        titleDateList.add(titleDate2);
        //这里设置Fragment每一页相对应的数据
        for (int i = 0; i < titleDateList.size(); i++) {
            // Each title gets a HomeWxFragment carrying its name under "goodTypeId"; for example,
            // index 1 receives "抖音号".
            if (i == 0) {
                HomeWxFragment homeWxFragment = new HomeWxFragment();
                Bundle bundle = new Bundle();
                bundle.putString("goodTypeId", titleDateList.get(i).getName());
                homeWxFragment.setArguments(bundle);
                fragmentList.add(homeWxFragment);
            } else {
                HomeWxFragment homeWxFragment = new HomeWxFragment();
                Bundle bundle = new Bundle();
                bundle.putString("goodTypeId", titleDateList.get(i).getName());
                homeWxFragment.setArguments(bundle);
                fragmentList.add(homeWxFragment);
            }
        }

        viewpagerAdapter.notifyDataSetChanged();
        // Links the tabs again after the notify so the strip is rebuilt from the now-filled pager;
        // the first link in initView saw zero pages.
        offcialTabLayout.setUpWithViewPager(offcialViewpager);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_offcial_fragment;
    }
}
