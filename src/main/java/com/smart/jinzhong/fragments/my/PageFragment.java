/*
 * Shows a fixed list of seven sample shop items in an XRecyclerView through a VIPShopAdapter.
 * onCreateView takes the view from BaseFragment, binds it with ButterKnife and keeps the Unbinder,
 * which onDestroyView releases. initDetail builds the ShopDetails list, attaches the adapter and
 * an item decoration, and registers a loading listener whose refresh and load-more callbacks do
 * nothing.
 */
package com.smart.jinzhong.fragments.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.vipAdapter.VIPShopAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.entity.ShopDetails;
import com.smart.jinzhong.views.LeftAndRightTagDecoration;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends BaseFragment {
    /**
     * initDetail uses this for the adapter, the decoration and the loading listener, so it must
     * point to the list view by the time initDetail runs.
     */
    XRecyclerView xRecyclerView;
    /**
     * Replaced with a new list at the start of initDetail, so items never pile up across calls.
     */
    private List<ShopDetails> shopDetailsList = new ArrayList<>();
    private VIPShopAdapter adapter;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page;
    }

    /**
     * Set in onCreateView and used in onDestroyView, so for each view those two must run in that
     * order.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds this fragment against the view BaseFragment returns, and the Unbinder
        // it returns is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定初始化ButterKnife
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initDetail() {
        // Starting from a new list means each call shows exactly the seven items below; setIvurl,
        // setShopname, setJifen and setNum all take strings, for example "3" and "22" for the
        // first item.
        shopDetailsList = new ArrayList<>();

        ShopDetails s1 = new ShopDetails();
        s1.setIvurl("https://g-search3.alicdn.com/img/bao/uploaded/i4/i4/2939922051/O1CN01hLXi8t1R1OtdvCEYa_!!0-item_pic.jpg_460x460Q90.jpg_.webp");
        s1.setShopname("香蕉");
        s1.setJifen("3");
        s1.setNum("22");
        shopDetailsList.add(s1);

        ShopDetails s2 = new ShopDetails();
        s2.setIvurl("https://g-search1.alicdn.com/img/bao/uploaded/i4/imgextra/i4/120349015/O1CN01q2Xqft2GSv5Dsd9QK_!!0-saturn_solar.jpg_460x460Q90.jpg_.webp");
        s2.setShopname("樱桃");
        s2.setJifen("32");
        s2.setNum("212");
        shopDetailsList.add(s2);

        ShopDetails s3 = new ShopDetails();
        s3.setIvurl("https://g-search3.alicdn.com/img/bao/uploaded/i4/i3/2201204148380/O1CN01H2z1cl2Bm5aSWblsc_!!2-item_pic.png_460x460Q90.jpg_.webp");
        s3.setShopname("荔枝");
        s3.setJifen("5");
        s3.setNum("32");
        shopDetailsList.add(s3);

        ShopDetails s4 = new ShopDetails();
        s4.setIvurl("https://g-search1.alicdn.com/img/bao/uploaded/i4/i3/2939922051/O1CN01leTXee1R1OtZEj15g_!!0-item_pic.jpg_460x460Q90.jpg_.webp");
        s4.setShopname("西瓜");
        s4.setJifen("1");
        s4.setNum("324");
        shopDetailsList.add(s4);

        ShopDetails s5 = new ShopDetails();
        s5.setIvurl("https://g-search1.alicdn.com/img/bao/uploaded/i4/imgextra/i4/132118215/O1CN013HwJ0n2AYWErmqotD_!!0-saturn_solar.jpg_460x460Q90.jpg_.webp");
        s5.setShopname("苹果");
        s5.setJifen("7");
        s5.setNum("12");
        shopDetailsList.add(s5);

        ShopDetails s6 = new ShopDetails();
        s6.setIvurl("https://g-search1.alicdn.com/img/bao/uploaded/i4/i2/2204304472096/O1CN01uqtOAQ1RM0iIubQ7l_!!0-item_pic.jpg_460x460Q90.jpg_.webp");
        s6.setShopname("香梨");
        s6.setJifen("7");
        s6.setNum("12");
        shopDetailsList.add(s6);

        ShopDetails s7 = new ShopDetails();
        s7.setIvurl("https://g-search3.alicdn.com/img/bao/uploaded/i4/i1/2201482478958/O1CN01hQUgd62G2oVqffPWS_!!0-item_pic.jpg_460x460Q90.jpg_.webp");
        s7.setShopname("葡萄");
        s7.setJifen("7");
        s7.setNum("12");
        shopDetailsList.add(s7);
        // Created only after the list is complete, so the adapter starts with all seven items and
        // uses getContext() for its context.
        adapter = new VIPShopAdapter(getContext(), shopDetailsList);
        xRecyclerView.setAdapter(adapter);
        // addItemDecoration adds one more decoration on every call, so running initDetail again on
        // the same view would stack decorations.
        xRecyclerView.addItemDecoration(new LeftAndRightTagDecoration(getContext()));
        // Both callbacks are empty, so pull-to-refresh and load-more do not reload or extend the
        // list.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and clears the bindings made in onCreateView; a
        // ButterKnife Unbinder throws if unbind is called twice.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }
}
