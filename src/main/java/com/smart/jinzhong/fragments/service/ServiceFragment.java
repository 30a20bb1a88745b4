/*
 * Builds a service grid: a flat list of ServiceBase entries of five layout types, shown in a
 * RecyclerView with a 12-column GridLayoutManager whose span lookup sizes each cell by the
 * adapter's view type. initDetail calls initView, which fills the list with the getSerBase helpers
 * and creates the ServiceAdapter with a callback for three title entries. initView then sets the
 * layout manager and adapter and adds an item child click listener. Both click paths map a
 * position to a title and a url in a Bundle and open WebViewActivity through ActivityUtils, and
 * positions without a case do nothing.
 */
package com.smart.jinzhong.fragments.service;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.adapter.serviceadapters.ServiceAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.entity.ServiceBase;
import com.smart.jinzhong.entity.ServiceTitle;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's callback interface itself, but initView hands the adapter a separate
 * anonymous callback.
 */
public class ServiceFragment extends BaseFragment implements ServiceAdapter.BackInterface.OnClickBackInterface {
    private static final String TAG = ServiceFragment.class.getSimpleName();
    Unbinder unbinder;
    /**
     * initView sets its layout manager, adapter and touch listener on it, so it must point to the
     * list view before initDetail runs.
     */
    RecyclerView rlServiceView;
    /**
     * Rebuilt by each initView call; the item child click switch below matches positions against
     * its indexes.
     */
    private List<ServiceBase> serviceBaseList;
    private ServiceAdapter serviceAdapter;
    private GridLayoutManager gridLayoutManager;


    @Override
    protected void initDetail() {
        initView();
    }

    /**
     * Overload for tile entries (types 3 and 4 in initView), which carry an icon resource and a
     * label.
     */
    public ServiceBase getSerBase(int layout_type, int res, String text) {
        ServiceBase service = new ServiceBase(layout_type);
        service.setRes(res);
        service.setText(text);
        return service;
    }

    /**
     * Overload for section header entries (type 2 in initView), which carry only header text.
     */
    public ServiceBase getSerBase(int layout_type, String title_text) {
        ServiceBase service = new ServiceBase(layout_type);
        service.setTitle_text(title_text);
        return service;
    }

    /**
     * Sets no text or icon; it attaches a fixed list of three ServiceTitle entries, each built
     * with type 1, and initView uses it for the type-5 entry at the end of the list.
     */
    public ServiceBase getSerBase(int layout_type) {
        List<ServiceTitle> serviceTitleList = new ArrayList<>();
        ServiceBase service = new ServiceBase(layout_type);
        // These three texts match, in order, the titles set in cases 0 to 2 of the adapter
        // callback in initView.
        serviceTitleList.add(getSerTitle("政务服务", "#FFF0E9", "#FA4E4E", 1));
        serviceTitleList.add(getSerTitle("政务大厅", "#E4F7FE", "#52B9FF", 1));
        serviceTitleList.add(getSerTitle("办事指南", "#FFF0E9", "#F8A332", 1));
        service.setServiceTitleList(serviceTitleList);
        return service;
    }

    /**
     * color and text_color are passed through as hex color strings, and type goes to the
     * ServiceTitle constructor.
     */
    public ServiceTitle getSerTitle(String text, String color, String text_color, int type) {
        ServiceTitle serviceTitle = new ServiceTitle(type);
        serviceTitle.setColor(color);
        serviceTitle.setText_color(text_color);
        serviceTitle.setText(text);
        return serviceTitle;
    }

    public void initView() {
        // A new list on each call; the order of the adds matters because both the span sizes and
        // the click switch depend on position.
        serviceBaseList = new ArrayList<>();
        // layout types: 1 head, 2 title, 3 content, 4 small content, 5 last
        ServiceBase ser = new ServiceBase(1);
        // Index 0 is a type-1 entry with no text or icon set.
        serviceBaseList.add(ser);
        // Index 1 is the first header. Indexes 2 to 9 hold eight type-3 tiles, index 10 is the
        // second header, 11 to 13 hold three type-4 tiles, 14 is the third header and 15 is the
        // type-5 entry, 16 entries in all.
        serviceBaseList.add(getSerBase(2, "便民缴费"));
        serviceBaseList.add(getSerBase(3, R.mipmap.service_08, "水费"));
        serviceBaseList.add(getSerBase(3, R.mipmap.service_01, "电费"));
        serviceBaseList.add(getSerBase(3, R.mipmap.service_06, "燃气费"));
        serviceBaseList.add(getSerBase(3, R.mipmap.service_09, "通讯费"));
        serviceBaseList.add(getSerBase(3, R.mipmap.service_05, "宽带缴费"));
        serviceBaseList.add(getSerBase(3, R.mipmap.service_07, "手机缴费"));
        serviceBaseList.add(getSerBase(3, R.mipmap.service_02, "交通罚款"));
        serviceBaseList.add(getSerBase(3, R.mipmap.service_03, "税费查询"));
        serviceBaseList.add(getSerBase(2, "便民查询"));
        serviceBaseList.add(getSerBase(4, R.mipmap.tianqi, "天气查询"));
        serviceBaseList.add(getSerBase(4, R.mipmap.service_04, "快递查询"));
        serviceBaseList.add(getSerBase(4, R.mipmap.service_10, "公积金查询"));
        serviceBaseList.add(getSerBase(2, "市政服务"));
        serviceBaseList.add(getSerBase(5));

        // The callback handles only positions 0 to 2; any other value falls to default and opens
        // nothing.
        serviceAdapter = new ServiceAdapter(serviceBaseList, getActivity(), new ServiceAdapter.BackInterface.OnClickBackInterface() {
            @Override
            public void OnClickBackInterface(View view, int position) {
                Log.e("TAG", "======OnClickBackInterface: " + position);
                // A fresh Bundle per click keeps values from an earlier click out; each case puts
                // in a title and a url for WebViewActivity.
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        bundle.putString("title", "政务服务");
                        bundle.putString("url", "http://jz.sxzwfw.gov.cn/yuciqu/public/index");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);

                        break;
                    case 1:
                        bundle.putString("title", "政务大厅");
                        bundle.putString("url", "https://mp.weixin.qq.com/s/qXBMR-jGALBcWfg2FA4JUA");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);

                        break;
                    case 2:
                        bundle.putString("title", "办事指南");
                        bundle.putString("url", "https://sfj.sxjz.gov.cn/bsfw/bszn?SessionVerify=b98fc0ea-1605-45e4-9e9e-04023354ede7");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);

                        break;
                    default:
                        break;
                }

            }
        });

        // 12 is divisible by both widths used below, so a row of four 3-span tiles and a row of
        // three 4-span tiles each fill it exactly.
        gridLayoutManager = new GridLayoutManager(getContext(), 12);
        rlServiceView.setLayoutManager(gridLayoutManager);
        rlServiceView.setAdapter(serviceAdapter);
        // The lookup asks serviceAdapter for each position's view type, so it relies on the
        // adapter assigned above.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Called for each position being laid out, so this logs often while scrolling.
                LogUtils.i("返回占据位置"+position);

                int type = 0;
                type = serviceAdapter.getItemViewType(position);
                // Types 1, 2 and 5 take all 12 columns, type 3 takes 3 (four per row) and type 4
                // takes 4 (three per row); for example positions 2 to 9 form two rows of four
                // tiles and 11 to 13 one row of three.
                switch (type) {
                    case 2:
                        return 12;
                    case 1:
                        return 12;
                    case 5:
                        return 12;
                    case 3:
                        return 3;
                    case 4:
                        return 4;
                    default:
                        break;
                }
                // Any other view type falls back to 3 columns, the same width as a type-3 tile.
                return 3;
            }

        });


        // Added to the RecyclerView rather than the adapter; the cases below line up with the
        // indexes initView used, for example 2 is the first type-3 tile and 11 the first type-4
        // tile.
        rlServiceView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
                Bundle bundle = new Bundle();
                Log.e(TAG, "onSimpleItemChildClick: " + position);
                // The entries at 0, 10, 14 and 15 have no case and fall to default, and case 1
                // only logs.
                switch (position) {
                    case 1:
                        Log.e(TAG, "onSimpleItemChildClick: -======");
                        break;
                    case 2:

                        // Each case sets a title and a url and starts WebViewActivity with the
                        // bundle; several titles differ from the label of the tile at that index,
                        // as at positions 3, 4, 7 and 11.
                        bundle.putString("title", "水费");
                        bundle.putString("url", "http://www.sdfcxw.com/");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);

                        break;
                    case 3:
                        bundle.putString("url", "https://www.95598.cn/osgweb/index");
                        bundle.putString("title", "电费缴费");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 4:
                        bundle.putString("url", "https://enjoy.abchina.com/jf-open/payment/queryInput/JF-EPAY2021101449432?code=0116Q1000tulHN19vD100aNLbs26Q10q&state=JF");
                        bundle.putString("title", "燃气缴费");

                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putString("url", "http://www.10010.com/net5/019/");
                        bundle.putString("title", "通讯费");

                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 6:
                        bundle.putString("url", "https://www.189.cn/client/wap/wapproject/personalcustom/smslogin/index.html?backurl=https%3A%2F%2Fwapzt.189.cn%3A8011%2FbroadbandRecharge%2FbroadbandRecharge_index.html%3Fct%3D0%26shop%3D20002%26shopid%3D20002%26cmpid%3Dkuandai-chongzhi-duiwaifenxiang%26iswaplogin%3D1");
                        bundle.putString("title", "宽带缴费");

                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 7:
                        bundle.putString("url", "https://www.189.cn/");
                        bundle.putString("title", "手机充值");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 8:
                        bundle.putString("url", "https://gab.122.gov.cn/m/login?s=2");
                        bundle.putString("title", "交通罚款");
                        //交通罚款
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 9:
                        bundle.putString("url", "https://billcloud.unionpay.com/ccfront/loc/UP1600/search?category=S0");
                        bundle.putString("title", "税费查询");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;

                    case 11:
                        bundle.putString("url", "https://waptianqi.2345.com/yuci-60239.htm");
                        bundle.putString("title", "天气预报");

                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 12:
                        bundle.putString("url", "http://www.kuaidi.com/");
                        bundle.putString("title", "快递查询");
                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 13:
                        bundle.putString("url", "http://www.12333si.com/gongjijin/");
                        bundle.putString("title", "公积金查询");

                        ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Public no-argument constructor, which Android needs in order to re-create the fragment.
     */
    public ServiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds this fragment against the view BaseFragment returns and gives back the
        // Unbinder stored in unbinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.service_fragment_new;
    }

    @Override
    public void OnClickBackInterface(View view, int position) {
        Log.e("TAG", "-----OnClickBackInterface: " + position);
    }

}
