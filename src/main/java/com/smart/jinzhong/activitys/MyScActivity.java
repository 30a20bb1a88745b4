/*
 * Shows the user's favorites in a pull-to-refresh list and opens each entry's detail screen on
 * tap. getList fetches the first page with the sid from shared preferences and replaces the
 * contents of list. getMore asks for the entries after moreId and appends them; both parse the
 * same wrapped JSON shape. The list object is shared with the adapter, so every change is followed
 * by notifyDataSetChanged, and moreId follows the last entry received. getList runs from
 * initDetail and again in onResume.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.MyScEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表
 */
public class MyScActivity extends BaseActivity {
    private String TAG = MyScActivity.class.getName();

    /**
     * Created in initView; the response handlers call notifyDataSetChanged on it.
     */
    private MyScAdapter adapter = null;
    /**
     * The same list instance the adapter displays; BaseQuickAdapter keeps the list it is given, so
     * this list is changed in place and never replaced.
     */
    private List<MyScEntity> list = new ArrayList<>();
    /**
     * Id of the last entry loaded so far, sent as the id parameter by getMore; it stays 0 until a
     * non-empty page arrives.
     */
    private int moreId = 0;
    private String sid;

    /**
     * Package-private so MyScActivity_ViewBinding can assign them; they are null until
     * ButterKnife.bind runs in onCreate.
     */
    RecyclerView myScRv;
    XRefreshView xrScItem;
    LinearLayout zwsjLay;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_sc;
    }
    @Override
    protected void initTitleView() {
        VisibleTitle();
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTvTextTitle("我的收藏");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void initDetail() {
        sid = sharedPreferencesHelper.getString("sid", "");
        Log.e(TAG, "initDetail: "+sid);
        initView();
        getList();
    }

    // 下拉刷新、上拉加载更多、
    public void initView() {
        // 设置是否可以下拉刷新
        xrScItem.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xrScItem.setPullLoadEnable(true);
        // With auto load off, more entries are fetched only when the user pulls up past the end of
        // the list.
        xrScItem.setAutoLoadMore(false);
        xrScItem.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {

                getMore(moreId);
                Log.e(TAG, "onLoadMore: ");
            }

            @Override
            public void onRelease(float direction) {
                Log.e(TAG, "onRelease: ");
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }

        });
        myScRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyScAdapter(list);
        myScRv.setAdapter(adapter);
    }

    /**
     * Loads the first page and replaces whatever list held. With status 1 and entries whose ids
     * are 9, 7 and 4, list holds those three, moreId becomes 4 and zwsjLay is hidden. An empty
     * page shows zwsjLay instead. Any other status clears the list and shows the empty layout.
     * stopRefresh runs in both branches to end the pull-down animation.
     */
    public void getList() {
        OkGo.<String>get(Contlor.GetMyFavorite)
                .params("sid", sid)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String success) {
                        WrpRspEntity<List<MyScEntity>> rsp = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create().fromJson(success, new TypeToken<WrpRspEntity<List<MyScEntity>>>() {
                                }.getType());

                        Log.e(TAG, "onSuccess: " + success);
                        if (rsp.getStatus() == 1) {
                            list.clear();
                            list.addAll(rsp.getData());
                            int index = rsp.getData().size();
                            if (index > 0) {
                                moreId = rsp.getData().get(index - 1).getId();
                                zwsjLay.setVisibility(View.GONE);
                            } else {
                                zwsjLay.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        } else {

                            list.clear();
                            adapter.notifyDataSetChanged();
                            zwsjLay.setVisibility(View.VISIBLE);
                        }
                        xrScItem.stopRefresh();
                    }
                });

    }

    /**
     * 上拉加载更多
     *
     * @param Id 已加载的最后一条收藏的 id
     */
    public void getMore(int Id) {
        // Unlike getList, this uses a plain StringCallback. A status other than 1 leaves list and
        // moreId untouched, and an empty page keeps moreId, so the next pull asks from the same
        // position again. stopLoadMore ends the pull-up animation in either case.
        OkGo.<String>get(Contlor.GetMyFavoritemore)
                .params("id", Id)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WrpRspEntity<List<MyScEntity>> rsp = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create().fromJson(response.body(), new TypeToken<WrpRspEntity<List<MyScEntity>>>() {
                                }.getType());
                        if (rsp.getStatus() == 1) {
                            list.addAll(rsp.getData());
                            int index = rsp.getData().size() - 1;
                            if (index >= 0) {
                                moreId = rsp.getData().get(index).getId();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        xrScItem.stopLoadMore();

                    }
                });
    }

    /**
     * Binds each MyScEntity to one my_sc_item row: its title, its time formatted by
     * Contlor.getDate, and a tap handler.
     */
    private class MyScAdapter extends BaseQuickAdapter<MyScEntity, BaseViewHolder> {

        public MyScAdapter(List<MyScEntity> data) {
            super(R.layout.my_sc_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyScEntity item) {
            Log.e(TAG, "convert: "+item.getId());
            helper.setText(R.id.my_sc_item_title, item.getTitle());
            helper.setText(R.id.my_sc_item_timer, Contlor.getDate(item.getTime()));
            helper.getView(R.id.my_sc_item_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The detail screen receives the favorited item's targetid under "id", not the
                    // favorite's own id.
                    bundle.putInt("id",item.getTargetid());
                    Log.e(TAG, "onClick: "+item.getType()+"---"+item.getTypeid()+item.getId());
                    // mtype picks the screen: 0 opens NewsItemActivity, 1 opens
                    // ChangeClarityActivity, and any other value makes the tap do nothing.
                    if (item.getMtype()==0){
                        ActivityUtils.startActivityForBundleData(MyScActivity.this, NewsItemActivity.class,bundle);
                    }else if (item.getMtype()==1){
                        ActivityUtils.startActivityForBundleData(MyScActivity.this, ChangeClarityActivity.class,bundle);
                    }

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sid = sharedPreferencesHelper.getString("sid", "");
        getList();
    }
}
