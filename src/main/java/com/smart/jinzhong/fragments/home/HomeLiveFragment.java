/*
 * Shows a vertical list of live entries. The view comes from BaseFragment's onCreateView and is
 * bound with ButterKnife; initDetail then creates three LiveDetails objects and hands them to a
 * LiveAdapter on rlLiveList. onDestroyView unbinds the views.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.liveadapter.LiveAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.entity.LiveDetails;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveFragment extends BaseFragment {

    @BindView(R.id.rl_live_list)
    RecyclerView rlLiveList;
    Unbinder unbinder;
    private List<LiveDetails> liveDetailsList;//直播实体类集合
    private LiveAdapter liveAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initDetail reads rlLiveList, so filling the list depends on this binding being in place.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.live_home_fragment;
    }

    @Override
    protected void initDetail() {

        //获取list数据
        liveDetailsList = new ArrayList<LiveDetails>();
        // Three entries are created here; no other code in this class adds to the list.
        liveDetailsList.add(new LiveDetails(1));
        liveDetailsList.add(new LiveDetails(2));
        liveDetailsList.add(new LiveDetails(3));
        //初始化适配器
        liveAdapter = new LiveAdapter(liveDetailsList);
        //设置列表显示样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlLiveList.setLayoutManager(layoutManager);
        rlLiveList.setAdapter(liveAdapter);
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView after the base class has torn its view down.
        unbinder.unbind();
    }
}
