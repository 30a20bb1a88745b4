/*
 * Shows a fixed, locally built home page as six sections in one RecyclerView that NativeAdapter
 * draws. initDetail runs initView and then initList, and this order is required: initView creates
 * nativeInfoList and the adapter, and initList fills that list and then notifies the adapter.
 * Every entry is hard coded, with icons and images taken from mipmap resources and names written
 * as literals, and nothing is loaded from the network. onCreateView binds the fragment's fields
 * and keeps the Unbinder, which onDestroyView releases.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.NativeAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.entity.NativeInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeFragment extends BaseFragment {

    /**
     * initView dereferences this, so it must already hold the list view when initDetail runs.
     */
    RecyclerView rvNativeList;
    Unbinder unbinder;
    /**
     * Backing list for the adapter; its positions 0 to 5 are the six sections that initList fills
     * in by index.
     */
    public List<NativeInfo> nativeInfoList;
    private NativeAdapter nativeAdapter;



    private List<NativeInfo.BannerInfo> bannerInfoList;

    private List<NativeInfo.Item1Info> item1InfoList;

    private List<NativeInfo.Scenic> scenicList;

    private List<NativeInfo.Gourmet> gourmetList;



    @Override
    protected int getContentViewId() {
        return R.layout.native_fragment;
    }

    @Override
    protected void initDetail() {
        initView();
        initList();
    }
    /**
     * Creates an empty list, hands it to a new adapter, and attaches the adapter under a vertical
     * LinearLayoutManager; initList supplies the data afterwards.
     */
    public void initView(){
        nativeInfoList=new ArrayList<>();
        nativeAdapter=new NativeAdapter(nativeInfoList,getContext());
        rvNativeList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNativeList.setAdapter(nativeAdapter);
    }
    public void initList(){
        // Builds the six sections from the type codes 1, 2, 3, 4, 3 and 5 in that order. The
        // setters at the end of this method address the entries by position, so adding, removing
        // or reordering an entry here would attach data to the wrong section.
        nativeInfoList.add(NativeInfo.getNativeInfo(1)); //添加轮播头
        nativeInfoList.add(NativeInfo.getNativeInfo(2));
        nativeInfoList.add(NativeInfo.getNativeInfo(3));
        nativeInfoList.add(NativeInfo.getNativeInfo(4));
        nativeInfoList.add(NativeInfo.getNativeInfo(3));
        nativeInfoList.add(NativeInfo.getNativeInfo(5));
        item1InfoList=new ArrayList<>(); //实例化适配器数据列表
        // Each pass matches exactly one case, so the loop yields ten icon-and-name items in index
        // order; i = 3, for example, adds icon_native_4 named 停车 as the fourth item.
        for(int i=0;i<10;i++){
            switch (i){
                case 0:
                    NativeInfo.Item1Info item1Info1=new NativeInfo.Item1Info();
                    item1Info1.setRes(R.mipmap.icon_native_1);
                    item1Info1.setName("美食");
                    item1InfoList.add(item1Info1);
                    break;
                case 1:
                    NativeInfo.Item1Info item1Info2=new NativeInfo.Item1Info();
                    item1Info2.setRes(R.mipmap.icon_native_2);
                    item1Info2.setName("酒店");
                    item1InfoList.add(item1Info2);
                    break;
                case 2:
                    NativeInfo.Item1Info item1Info3=new NativeInfo.Item1Info();
                    item1Info3.setRes(R.mipmap.icon_native_3);
                    item1Info3.setName("景点");
                    item1InfoList.add(item1Info3);
                    break;
                case 3:
                    NativeInfo.Item1Info item1Info4=new NativeInfo.Item1Info();
                    item1Info4.setRes(R.mipmap.icon_native_4);
                    item1Info4.setName("停车");
                    item1InfoList.add(item1Info4);
                    break;
                case 4:
                    NativeInfo.Item1Info item1Info5=new NativeInfo.Item1Info();
                    item1Info5.setRes(R.mipmap.icon_native_5);
                    item1Info5.setName("银行");
                    item1InfoList.add(item1Info5);
                    break;
                case 5:
                    NativeInfo.Item1Info item1Info6=new NativeInfo.Item1Info();
                    item1Info6.setRes(R.mipmap.icon_native_6);
                    item1Info6.setName("超市");
                    item1InfoList.add(item1Info6);
                    break;
                case 6:
                    NativeInfo.Item1Info item1Info7=new NativeInfo.Item1Info();
                    item1Info7.setRes(R.mipmap.icon_native_7);
                    item1Info7.setName("药店");
                    item1InfoList.add(item1Info7);
                    break;
                case 7:
                    NativeInfo.Item1Info item1Info8=new NativeInfo.Item1Info();
                    item1Info8.setRes(R.mipmap.icon_native_8);
                    item1Info8.setName("出行");
                    item1InfoList.add(item1Info8);
                    break;
                case 8:
                    NativeInfo.Item1Info item1Info9=new NativeInfo.Item1Info();
                    item1Info9.setRes(R.mipmap.icon_native_9);
                    item1Info9.setName("生活服务");
                    item1InfoList.add(item1Info9);
                    break;
                case 9:
                    NativeInfo.Item1Info item1Info10=new NativeInfo.Item1Info();
                    item1Info10.setRes(R.mipmap.icon_native_10);
                    item1Info10.setName("更多");
                    item1InfoList.add(item1Info10);
                    break;
            }

        }
        // Three banner entries, all pointing at the same image resource.
        bannerInfoList=new ArrayList<>(); //实例化上轮播数据列表
        NativeInfo.BannerInfo banner1=new NativeInfo.BannerInfo();
        banner1.setRes(R.mipmap.icon_banner_native);
        bannerInfoList.add(banner1);

        NativeInfo.BannerInfo banner2=new NativeInfo.BannerInfo();
        banner2.setRes(R.mipmap.icon_banner_native);
        bannerInfoList.add(banner2);

        NativeInfo.BannerInfo banner3=new NativeInfo.BannerInfo();
        banner3.setRes(R.mipmap.icon_banner_native);
        bannerInfoList.add(banner3);

        scenicList=new ArrayList<>(); //实例化景点数据列表
        // Same pattern as the icon loop: eight passes give eight names in case order, with no
        // image set on any of them.
        for(int t=0;t<8;t++){
            switch (t){
                case 0:
                    NativeInfo.Scenic scenic1=new NativeInfo.Scenic();
                    scenic1.setScenicname("平遥古城");
                    scenicList.add(scenic1);
                    break;
                case 1:
                    NativeInfo.Scenic scenic2=new NativeInfo.Scenic();
                    scenic2.setScenicname("奥特莱斯");
                    scenicList.add(scenic2);
                    break;
                case 2:
                    NativeInfo.Scenic scenic3=new NativeInfo.Scenic();
                    scenic3.setScenicname("晋中学院");
                    scenicList.add(scenic3);
                    break;
                case 3:
                    NativeInfo.Scenic scenic4=new NativeInfo.Scenic();
                    scenic4.setScenicname("介休绵山");
                    scenicList.add(scenic4);
                    break;
                case 4:
                    NativeInfo.Scenic scenic5=new NativeInfo.Scenic();
                    scenic5.setScenicname("接待贵宾");
                    scenicList.add(scenic5);
                    break;
                case 5:
                    NativeInfo.Scenic scenic6=new NativeInfo.Scenic();
                    scenic6.setScenicname("便捷出行");
                    scenicList.add(scenic6);
                    break;
                case 6:
                    NativeInfo.Scenic scenic7=new NativeInfo.Scenic();
                    scenic7.setScenicname("犒赏自己");
                    scenicList.add(scenic7);
                    break;
                case 7:
                    NativeInfo.Scenic scenic8=new NativeInfo.Scenic();
                    scenic8.setScenicname("假日出行");
                    scenicList.add(scenic8);
                    break;
            }

        }
        // Two gourmet entries that share one image.
        gourmetList=new ArrayList<>(); //实例化美食类数据列表
        NativeInfo.Gourmet gourmet1=new NativeInfo.Gourmet();
        gourmet1.setRes(R.mipmap.item_gourmet);
        gourmetList.add(gourmet1);
        NativeInfo.Gourmet gourmet2=new NativeInfo.Gourmet();
        gourmet2.setRes(R.mipmap.item_gourmet);
        gourmetList.add(gourmet2);



        // Attaches the data by position. Entries 2 and 4 come from the same type code and differ
        // only by the title set here.
        nativeInfoList.get(0).setBannerInfoList(bannerInfoList); //添加第一个头页轮播器的数据
        nativeInfoList.get(1).setItem1InfoList(item1InfoList);
        nativeInfoList.get(2).setTitle("魅力晋中，我的家");
        nativeInfoList.get(3).setScenicList(scenicList);
        nativeInfoList.get(4).setTitle("人气推荐");
        nativeInfoList.get(5).setGourmetList(gourmetList);
        // Required because the items were added after the adapter was attached in initView;
        // without this call the list would stay empty on screen.
        nativeAdapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Takes the root view from the base class and binds this fragment's fields to it, keeping
        // the Unbinder for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView and so relies on that method having set
        // unbinder.
        unbinder.unbind();
    }

}
