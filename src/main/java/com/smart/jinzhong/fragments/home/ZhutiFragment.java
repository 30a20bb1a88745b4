/*
 * Shows a list of topic specials fetched from the server, each row holding its own nested list of
 * entries. initDetail first builds the outer RecyclerView and adapter, then requests the list with
 * cid 1. On status 1 the parsed result replaces the contents of mDatas, the list the outer adapter
 * renders. Each row binds a title, a formatted time and an image; tapping the row opens
 * ZhuTiActivity, and the share button sends a web-page share to WeChat through the static
 * platActionListener. Taps on nested entries pick a target screen from the entry's mtype and
 * ctype.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.ChangeClarityActivity;
import com.smart.jinzhong.activitys.NewsItemActivity;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.activitys.ZhuTiActivity;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.DataZhuTiEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhutiFragment extends BaseFragment {
    /**
     * Shared by every row's share button; each callback only writes to the log, so the user sees
     * no on-screen result of the share.
     */
    public static PlatActionListener platActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.e("TAG", "onComplete: 分享成功");

        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            Log.e("TAG", i + i1 + "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e("TAG", "onCancel: ");
        }
    };
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    private String TAG = ZhutiFragment.class.getName();
    @BindView(R.id.m_recycler)
    RecyclerView mRecyclerView;
    private ZhuTiAdapter mAdapter = null;
    /**
     * Backing list for ZhuTiAdapter: this same object is passed to the adapter's constructor, so
     * it has to be changed in place and never reassigned, or the adapter would keep drawing the
     * old list.
     */
    private List<DataZhuTiEntity> mDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_zhuanti, container, false);
        // Fills mRecyclerView from the inflated layout; initView dereferences it, so this binding
        // must exist before initDetail runs.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    protected void initDetail() {
        // initView must run before initData: the request callback calls
        // mAdapter.notifyDataSetChanged, and mAdapter is null until initView creates it.
        initView();
        initData();
    }

    /**
     * 加载专题列表数据
     */
    private void initData() {

        OkGo.<String>get(Contlor.GetSpecialList)
                .params("cid", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The TypeToken keeps the full generic type, so Gson can build the
                        // List<DataZhuTiEntity> inside the wrapper instead of untyped maps; the
                        // custom factory is registered on every parse.
                        Gson build = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity<List<DataZhuTiEntity>> wrpRspEntity = build.fromJson(response.body(), new TypeToken<WrpRspEntity<List<DataZhuTiEntity>>>() {
                        }.getType());
                        // Any status other than 1 leaves the current list and screen unchanged,
                        // with nothing shown to the user.
                        if (wrpRspEntity.getStatus() == 1) {
                            Log.e(TAG, "onSuccess: " + wrpRspEntity.getData());
                            // Clearing before adding makes the list mirror the response exactly:
                            // with 3 old rows and 5 returned, the list ends with those 5, not 8.
                            mDatas.clear();
                            mDatas.addAll(wrpRspEntity.getData());
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged; the list keeps whatever it showed before.
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.body());
                    }
                });

    }

    private void initView() {

        //初始化列表并设置数据源
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts on the still-empty mDatas and shows rows once the response arrives.
        mAdapter = new ZhuTiAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getContentViewId() {
        // Same layout resource that onCreateView inflates itself.
        return R.layout.fragment_zhuanti;
    }

    /**
     * Outer adapter: one row per special, each row holding a nested list of that special's items.
     */
    private class ZhuTiAdapter extends BaseQuickAdapter<DataZhuTiEntity, BaseViewHolder> {

        public ZhuTiAdapter() {
            super(R.layout.item_zhuti_recycler, mDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataZhuTiEntity item) {
            helper.setText(R.id.zhuti_item_tv_title, item.getTitle());
            // The raw time value is formatted through Contlor.getDate before display.
            helper.setText(R.id.zhuti_item_tv_laiyuan, Contlor.getDate(item.getTime()));
            // Listeners are set again on every bind, so a recycled row view opens the item it
            // currently shows rather than an earlier one.
            helper.getView(R.id.zhuti_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: " + new Gson().toJson(item));
                    Bundle bundle = new Bundle();
                    // Passes id, title and image under these keys; ctype 5 entries in the nested
                    // list use the same three keys.
                    bundle.putInt("id", item.getId());
                    bundle.putString("title", item.getTitle());
                    bundle.putString("image", item.getImg());
                    ActivityUtils.startActivityForBundleData(getActivity(), ZhuTiActivity.class, bundle);
                }
            });
            ImageView imageView = helper.getView(R.id.zhuti_item_iv_image);
            // These locals shadow the fragment's mRecyclerView and mAdapter; here they mean the
            // row's own nested list, not the outer one.
            RecyclerView mRecyclerView = helper.getView(R.id.zhuti_item_recy_data);
            ImageView qqShare = helper.getView(R.id.iv_share);
            qqShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareParams shareParams = new ShareParams();
                    // 网页分享
                    shareParams.setShareType(3);
                    shareParams.setTitle(item.getTitle());
                    shareParams.setImageUrl(item.getImg());
                    // The share link is built from the special's id, passed as the specialid query
                    // parameter.
                    shareParams.setUrl("https://news.example/Share/Special/index?specialid=" + item.getId());
                    JShareInterface.share(Wechat.Name, shareParams, platActionListener);
                }
            });
            ImageUtils.setImage(imageView.getContext(), item.getImg(), imageView);
            //初始化子列表并设置数据源
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            //创建子列表适配器
            ZhuTiItemAdapter mAdapter = new ZhuTiItemAdapter(item.getItems());
            //填充适配器
            mRecyclerView.setAdapter(mAdapter);

        }
    }

    /**
     * Nested adapter, created anew for each outer row with that row's items list.
     */
    private class ZhuTiItemAdapter extends BaseQuickAdapter<DataZhuTiEntity.ItemsBean, BaseViewHolder> {


        public ZhuTiItemAdapter(List<DataZhuTiEntity.ItemsBean> data) {
            super(R.layout.item_zhuti_adpter_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataZhuTiEntity.ItemsBean item) {
            helper.setText(R.id.zhuti_item_adapter_tv_content, item.getTitle());
            helper.setText(R.id.zhuti_item_adapter_tv_laiyuan, Contlor.getDate(item.getTime()));
            // The whole entry layout is the tap target.
            View icon = helper.getView(R.id.lay_zhuti);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: " + item.getId() + "---" + item.getMtype());
                    // id is stored before branching so the mtype 1 branch and the default ctype
                    // branch both receive it.
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", item.getId());
                    // mtype 1 opens ChangeClarityActivity, 0 goes through the ctype switch, and
                    // any other value makes the tap do nothing.
                    if (item.getMtype() == 1) {
                        ActivityUtils.startActivityForBundleData(getActivity(), ChangeClarityActivity.class, bundle);
                    }
                    if (item.getMtype() == 0) {
                        switch (item.getCtype()) {
                            case 5:
                                // Case 5 overwrites id with turnurl parsed as an int: an item with
                                // id 10 and turnurl "42" sends id 42. The image is the first entry
                                // of imgs.
                                bundle.putInt("id", Integer.parseInt(item.getTurnurl()));
                                bundle.putString("title", item.getTitle());
                                bundle.putString("image", item.getImgs().get(0));
                                ActivityUtils.startActivityForBundleData(getActivity(), ZhuTiActivity.class, bundle);
                                break;
                            // Cases 6 to 9 all put url and title and open WebViewActivity only
                            // when turnurl is non-null and non-empty, otherwise the tap does
                            // nothing; 7, 8 and 9 differ only in their log lines.
                            case 6:
                                bundle.putString("url", item.getTurnurl());
                                bundle.putString("title", item.getTitle());
                                if (item.getTurnurl() != null && !item.getTurnurl().isEmpty()) {
                                    ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);

                                }
                                break;
                            case 7:
                                Log.e(TAG, "onPageClick: 7");
                                bundle.putString("url", item.getTurnurl());
                                bundle.putString("title", item.getTitle());
                                if (item.getTurnurl() != null && !item.getTurnurl().isEmpty()) {
                                    ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);

                                }
                                break;
                            case 8:
                                Log.e(TAG, "onPageClick: 8");
                                bundle.putString("url", item.getTurnurl());
                                bundle.putString("title", item.getTitle());
                                if (item.getTurnurl() != null && !item.getTurnurl().isEmpty()) {
                                    ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                                }
                                break;
                            case 9:
                                Log.e(TAG, "onPageClick: 9" + item.getTurnurl());
                                bundle.putString("url", item.getTurnurl());
                                bundle.putString("title", item.getTitle());
                                if (item.getTurnurl() != null && !item.getTurnurl().isEmpty()) {
                                    ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                                }
                                break;
                            // Any other ctype opens NewsItemActivity with the entry's own id, the
                            // value already put above.
                            default:
                                bundle.putInt("id", item.getId());
                                ActivityUtils.startActivityForBundleData(getActivity(), NewsItemActivity.class, bundle);
                                break;
                        }
                    }
                }
            });
        }
    }

}
