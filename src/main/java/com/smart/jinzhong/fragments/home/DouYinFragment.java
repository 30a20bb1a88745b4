package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.HomeGzhAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.entity.GzhItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 抖音号
 * The 抖音号 page of the home grid: the account kind's title row (item type 0) followed by its
 * account card (item type 1), shown through HomeGzhAdapter like the 抖音号 part of
 * HomeGzhFragment. The title is the one HomeFragment1 passes under "goodTypeId". There is no
 * server call; the card is the static layout item_gzh_item_context.
 */
public class DouYinFragment extends BaseFragment {

    /**
     * Set in onCreateView from fragment_douyin and used by initDetail.
     */
    RecyclerView douyinRecycler;
    private HomeGzhAdapter homeGzhAdapter;
    private List<GzhItemInfo> list = new ArrayList<>();
    /**
     * Title used when the fragment is made without arguments.
     */
    private String title = "抖音号";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_douyin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by getContentViewId; the list view is looked up
        // in it here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        douyinRecycler = (RecyclerView) view.findViewById(R.id.douyin_recycler);
        return view;
    }

    @Override
    protected void initDetail() {
        // A missing or empty "goodTypeId" keeps the default title.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("goodTypeId"))) {
            title = getArguments().getString("goodTypeId");
        }
        douyinRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same list; getList changes it in place and then notifies.
        homeGzhAdapter = new HomeGzhAdapter(list);
        douyinRecycler.setAdapter(homeGzhAdapter);
        getList();
    }

    public void getList() {
        // Cleared first, so calling again still gives two rows, not four.
        list.clear();
        GzhItemInfo titleItem = new GzhItemInfo();
        // Type 0 is the title row, type 1 the account card; both carry the title.
        titleItem.setItemType(0);
        titleItem.setTitle(title);
        list.add(titleItem);
        GzhItemInfo cardItem = new GzhItemInfo();
        cardItem.setItemType(1);
        cardItem.setTitle(title);
        list.add(cardItem);
        homeGzhAdapter.notifyDataSetChanged();
    }
}
