/*
 * One page of the county pager: it lists the items of the column whose id arrives in the
 * arguments, supports pull-to-refresh and load-more, and turns item taps into playback on the
 * parent. onLazyLoad reads the id and calls getList, which replaces the list, remembers the last
 * item's id in moreId and asks the parent to play the first item. getMore appends the page after
 * moreId. A tap fetches the item's detail and posts a "county" EventMessage, which
 * HomeCountyFragment's subscriber plays. Pause, stop and destroy all release the global player.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.CountyListAdapter;
import com.smart.jinzhong.base.BaseLazyFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.CountyEntity;
import com.smart.jinzhong.entity.CountyVideoUrl;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.views.LoadDlialog;
import com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeCountyListFragment extends BaseLazyFragment {


    private static final String TAG = HomeCountyListFragment.class.getName();

    /**
     * Bound in onCreateView and set to null in onDestroyView, which is why the network callbacks
     * check countyXr before use.
     */
    @BindView(R.id.lv_county_list)
    ListView lvCountyList;
    @BindView(R.id.county_xr)
    XRefreshView countyXr;
    @BindView(R.id.zwsj_lay)
    LinearLayout zwsjLay;

    CountyListAdapter countyListAdapter;
    Unbinder unbinder;

    /**
     * The same list object backs countyListAdapter, so it is changed in place and then notified.
     */
    private List<CountyEntity.ItemsBean> list = new ArrayList<>();
    private CountyEntity.ItemsBean countyEntity;
    private boolean isRun = false;
    /**
     * Column id taken from the arguments in onLazyLoad. It is used by refresh and sent as lmid by
     * getMore.
     */
    private int id;
    /**
     * Id of the last item loaded so far, used as the cursor for the next load-more page.
     */
    private int moreId;
    /**
     * Last parsed first-page response. It stays null until getList gets a body, and
     * setUserVisibleHint uses that to skip reloading before the first load.
     */
    WrpRspEntity<CountyEntity> data = null;

    @Override
    protected void initDetail() {
        // Both pull directions are on, but auto load-more is off, so getMore runs only when the
        // user pulls up.
        countyXr.setPullLoadEnable(true);
        countyXr.setPullRefreshEnable(true);
        countyXr.setAutoLoadMore(false);
        countyXr.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            // A pull-down reloads the column's first page.
            @Override
            public void onRefresh() {
                getList(id);
            }

            // Continues from the last loaded item.
            @Override
            public void onLoadMore(boolean isSilence) {
                getMore(moreId);
                Log.e(TAG, "onLoadMore: ");
            }

            @Override
            public void onRelease(float direction) {
                Log.e(TAG, "onRelease: ");
            }
        });

        countyListAdapter =new CountyListAdapter(list,getContext());
        lvCountyList.setAdapter(countyListAdapter);
        // A tap opens the loading dialog and fetches the item's detail. On status 1 the dialog
        // stays open until HomeCountyFragment handles the "county" message; otherwise it is closed
        // here.
        lvCountyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                countyEntity = list.get(i);
                final int j = countyEntity.getId();
                Log.e(TAG, "onItemClick: " + j);
                LoadDlialog.getInstance(getActivity(),"正在加载",false);
                OkGo.<String>get(Contlor.GetNewsDetail)
                        .params("id", j)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                        .create();
                                CountyVideoUrl countyVideoUrl = gson.fromJson(response.body(), new TypeToken<CountyVideoUrl>() {
                                }.getType());
                                if(countyVideoUrl.getStatus() == 1){
                                    String mediaurl = countyVideoUrl.getData().getMediaurl();
                                    String image = countyVideoUrl.getData().getImg();
                                    Log.e(TAG, j + "onSuccess: ====" + mediaurl);
                                    // The parent plays the mediaurl carried in this message.
                                    EventBus.getDefault().post(new EventMessage("county", image,  mediaurl));
                                } else {
                                    LoadDlialog.dismissLoadDialog();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                LoadDlialog.dismissLoadDialog();
                            }
                        });
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_county_list_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The unbinder is kept so onDestroyView can clear the bound views.
        View rootView =super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        isRun = true;
        Log.e("rootView","==");
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: "  );
    }

    /**
     * When the page becomes visible again after a first load, it reloads its column, and that also
     * restarts the parent's video on the first item. Before the first load, data is null and only
     * onLazyLoad loads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(data != null){
            if(isVisibleToUser){
                getList(id);
            }
        }
        Log.e(TAG, "setUserVisibleHint: " );
    }

    /**
     * Reads the "id" argument that HomeCountyFragment.initList set.
     */
    @Override
    protected void onLazyLoad() {
        id = getArguments().getInt("id");
        Log.e(TAG, "onLazyLoad: ====================");
        getList(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " );
    }

    /**
     * Worked example: items with ids 10, 8 and 7 replace the list, set moreId to 7 and ask the
     * parent to play id 10. A body with no items only stops the refresh and closes the dialog.
     */
    public void getList(final int lmId){
        Log.e(TAG, "getList: " + lmId);
        OkGo.<String>get(Contlor.GetLmInfoList)
                .params("lmid", lmId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create();
                        data = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<CountyEntity>>() {
                        }.getType());
                        if (data.getData() == null || data.getData().getItems() == null) {
                            if(countyXr != null){
                                countyXr.stopRefresh();
                            }
                            LoadDlialog.dismissLoadDialog();
                            return;
                        }
                        list.clear();
                        list.addAll(data.getData().getItems());
                        int x = data.getData().getItems().size()-1;
                        // an empty column has no last item to page from
                        if (x >= 0) {
                            moreId = data.getData().getItems().get(x).getId();
                        }
                        countyListAdapter.notifyDataSetChanged();
                        // The parent is HomeCountyFragment because its child fragment manager
                        // hosts these pages. Its running video is stopped before the first item is
                        // requested.
                        HomeCountyFragment newsFragment = ((HomeCountyFragment) getParentFragment());
                        if(newsFragment != null && newsFragment.isPlay()){
                            newsFragment.stopPlay();
                        }
                        if (x >= 0 && newsFragment != null) {
                            newsFragment.getVideo((int)data.getData().getItems().get(0).getId());
                        }
                        if(countyXr != null){
                            countyXr.stopRefresh();
                        }
                        LoadDlialog.dismissLoadDialog();
                    }
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LoadDlialog.getInstance(getActivity(),"正在加载",false);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if(countyXr != null){
                            countyXr.stopRefresh();
                        }
                        LoadDlialog.dismissLoadDialog();
                    }
                });
    }

    /**
     * Appends the page of this column after the given item id.
     */
    public void getMore(final int id){
        // The parameter id shadows the field, so this.id supplies the column id and id supplies
        // the paging cursor.
        OkGo.<String>get(Contlor.GetLmInfoMore)
                .params("lmid", this.id)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e(TAG, "onSuccess: " + id + "加载" );
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create();
                        WrpRspEntity<CountyEntity> countyData = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<CountyEntity>>() {
                        }.getType());
                        Log.e(TAG, "onSuccess: "+ response.body() );
                        // Items are appended only when status is 1, the message is not the
                        // server's fixed empty text and items is non-null. Otherwise the list
                        // stays untouched.
                        if (countyData.getStatus() == 1 &&  !countyData.getMessage().equals("无数据") && countyData.getData().getItems() != null) {
                            Log.e(TAG, "onSuccess: "+ id + "加载=====");
                            list.addAll(countyData.getData().getItems());
                            int x = countyData.getData().getItems().size()-1;
                            // an empty page has no last item to page from
                            if (x >= 0) {
                                moreId = countyData.getData().getItems().get(x).getId();
                            }
                            countyListAdapter.notifyDataSetChanged();
                        }
                        // The load-more indicator is stopped whatever the outcome.
                        if(countyXr != null){
                            countyXr.stopLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if(countyXr != null){
                            countyXr.stopLoadMore();
                        }
                        Log.e(TAG, "onError: " + response.getException());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stops any refresh indicator and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countyXr != null){
            countyXr.stopRefresh();
        }
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        countyXr.stopRefresh();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
