/*
 * getList fetches the first page with OkGo, parses it with Gson into WrpRspEntity and refills the
 * list in place; getListMore appends the page that follows moreId. Both keep moreId on the last
 * item and stop the XRefreshView header or footer on every reply. DspAdapter holds the same list
 * object, so it is only cleared, appended to and notified, never reassigned. Taps reach
 * openPreview through DspAdapter.ClickBtn.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.PreviewActivity;
import com.smart.jinzhong.adapter.DspAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.DspsEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * 短视频
 * The short-video column (lmid 14): a pull-to-refresh list of cover, title, time and views, paged
 * by the id of the last item. A tap opens PreviewActivity on the loaded list at the tapped
 * position; PreviewActivity pages on through GetLmInfoMore by itself.
 */
public class DspFragment extends BaseFragment {
    /**
     * Log tag, used only by getList's error log.
     */
    private String TAG = DspFragment.class.getName();
    /**
     * Column id of the short videos, the same one PreviewActivity pages with.
     */
    private static final int LMID = 14;

    XRefreshView dspXr;
    RecyclerView dspRecycler;
    private DspAdapter dspAdapter;
    /**
     * ArrayList, because the whole list goes to PreviewActivity as the Serializable extra "list".
     */
    private ArrayList<DspsEntity.DataBean.ItemsBean> list = new ArrayList<>();
    /**
     * Id of the last item received; the next page request sends it as the "id" cursor.
     */
    private int moreId;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_dsp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dspXr = (XRefreshView) view.findViewById(R.id.dsp_xr);
        dspRecycler = (RecyclerView) view.findViewById(R.id.dsp_recycler);
        return view;
    }

    @Override
    protected void initDetail() {
        initView();
        getList();
    }

    public void initView() {
        dspXr.setPullRefreshEnable(true);
        dspXr.setPullLoadEnable(true);
        // Auto load-more is off, so the next page comes only through the onLoadMore callback
        // below.
        dspXr.setAutoLoadMore(false);
        dspXr.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Only this no-argument refresh reloads the first page; the other callbacks here
                // are left empty.
                getList();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Before any page has arrived, moreId is still 0, so 0 is the cursor sent.
                getListMore(moreId);
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        dspRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the same list object that getList and getListMore fill.
        dspAdapter = new DspAdapter(getActivity(), list, new DspAdapter.ClickBtn() {
            @Override
            public void click(int i) {
                openPreview(i);
            }
        });
        dspRecycler.setAdapter(dspAdapter);
    }

    /**
     * PreviewActivity reads "position" and the Serializable "list" of ItemsBean. DspAdapter shows
     * its static list, which the newest DspAdapter set, so the tapped position is looked up there.
     */
    public void openPreview(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The copy makes the extra an ArrayList, which is Serializable, whatever list type
        // mainVideoBeanList has.
        bundle.putSerializable("list", new ArrayList<>(DspAdapter.mainVideoBeanList));
        ActivityUtils.startActivityForBundleData(getActivity(), PreviewActivity.class, bundle);
    }

    //刷新列表
    public void getList() {
        OkGo.<String>get(Contlor.GetLmInfoList)
                .params("lmid", LMID)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A Gson with GsonTypeAdapterFactory is built for each reply; the
                        // TypeToken keeps the generic DataBean type for parsing.
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity<DspsEntity.DataBean> wrp = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<DspsEntity.DataBean>>() {
                        }.getType());
                        // Only status 1 with items replaces the list; any other reply leaves the
                        // old list shown.
                        if (wrp != null && wrp.getStatus() == 1 && wrp.getData() != null && wrp.getData().getItems() != null) {
                            list.clear();
                            list.addAll(wrp.getData().getItems());
                            // An empty first page skips this, so get(size - 1) is never called on
                            // an empty list and moreId keeps its old value.
                            if (!list.isEmpty()) {
                                moreId = list.get(list.size() - 1).getId();
                            }
                            dspAdapter.notifyDataSetChanged();
                        }
                        // Runs for every successful reply, usable or not, so the pull header
                        // always closes.
                        dspXr.stopRefresh();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                        // The refresh header is closed on failure as well, and the list stays as
                        // it was.
                        dspXr.stopRefresh();
                    }
                });
    }

    public void getListMore(int id) {
        OkGo.<String>get(Contlor.GetLmInfoMore)
                .params("lmid", LMID)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity<DspsEntity.DataBean> wrp = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<DspsEntity.DataBean>>() {
                        }.getType());
                        // Appends, so items pile up across pages until the next refresh.
                        if (wrp != null && wrp.getStatus() == 1 && wrp.getData() != null
                                && wrp.getData().getItems() != null && !wrp.getData().getItems().isEmpty()) {
                            list.addAll(wrp.getData().getItems());
                            // The cursor moves to the new last item; if a page ends with id 40,
                            // the next request sends id 40.
                            moreId = list.get(list.size() - 1).getId();
                            dspAdapter.notifyDataSetChanged();
                        }
                        // Called whatever the reply held, so the load-more footer always closes.
                        dspXr.stopLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed page keeps the list and moreId, so the next pull-up asks for
                        // the same page again.
                        dspXr.stopLoadMore();
                    }
                });
    }
}
