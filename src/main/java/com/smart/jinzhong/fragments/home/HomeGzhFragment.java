package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * 公众号
 * The official-accounts page of the home pager: for each account kind, the same two that
 * HomeOffcialFragment names ("微信公众号" and "抖音号"), a title row (item type 0) followed by its
 * account card (item type 1), shown through HomeGzhAdapter. There is no server call; the cards are
 * the static layout item_gzh_item_context.
 */
public class HomeGzhFragment extends BaseFragment {

    RecyclerView gzhRecycler;
    private HomeGzhAdapter homeGzhAdapter;
    private List<GzhItemInfo> list = new ArrayList<>();
    /**
     * Account kinds in display order.
     */
    private String[] titles = {"微信公众号", "抖音号"};

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_gzh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // gzhRecycler is set only here, from the view that the base class inflates from
        // getContentViewId().
        gzhRecycler = (RecyclerView) view.findViewById(R.id.gzh_recycler);
        return view;
    }

    @Override
    protected void initDetail() {
        gzhRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same list object, so getList refills it in place and notifies,
        // rather than handing over a new list.
        homeGzhAdapter = new HomeGzhAdapter(list);
        gzhRecycler.setAdapter(homeGzhAdapter);
        getList();
    }

    public void getList() {
        // Cleared first so that calling getList again rebuilds the list instead of appending to
        // it. There are always four items: a title row, then a card row, for each kind.
        list.clear();
        for (String title : titles) {
            GzhItemInfo titleItem = new GzhItemInfo();
            titleItem.setItemType(0);
            titleItem.setTitle(title);
            list.add(titleItem);
            GzhItemInfo cardItem = new GzhItemInfo();
            cardItem.setItemType(1);
            cardItem.setTitle(title);
            list.add(cardItem);
        }
        homeGzhAdapter.notifyDataSetChanged();
    }
}
