/*
 * Shows a list view backed by HomeWxAdapter. The view built by BaseFragment is bound with
 * ButterKnife, initDetail attaches the adapter through initView, and onDestroyView unbinds the
 * views.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.HomeWxAdapter;
import com.smart.jinzhong.base.BaseFragment;

public class HomeWxFragment extends BaseFragment {

    @BindView(R.id.lv_wx_listview)
     ListView lvWxListview;
    Unbinder unbinder;
    private HomeWxAdapter homeWxAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    protected void initDetail() {
        initView();
    }

    public void initView() {
        // Creates a new adapter every time initDetail runs, replacing any earlier one on the list
        // view; lvWxListview must already be bound at that point.
        homeWxAdapter = new HomeWxAdapter();
        lvWxListview.setAdapter(homeWxAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wx_fragment_home;
    }
}
