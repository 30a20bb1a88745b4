/*
 * Shows a strip of dates and, for the selected date, a list of items whose videos play in lbVideo.
 * initDetail sends two GetDateList requests. getDate writes day and weekday text into six fixed
 * tabs, keeps each date's time in zero to five and fills dataList for lbDayRv. getDate1 passes the
 * first date's time to getList with type 1, which then hands the first item's id to getVideo to
 * fetch the media url and start playback. Tab clicks go through onViewClicked and layDate to
 * reload the list for that tab's stored time.
 */
package com.smart.jinzhong.fragments.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.LianBoMoreActivity;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.common.VideoPlay;
import com.smart.jinzhong.entity.DataListEntity;
import com.smart.jinzhong.entity.LBListEntity;
import com.smart.jinzhong.entity.LianBoEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;
import com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager;
import com.sxygsj.android.aliplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class LianBoFragment extends BaseFragment {


    /**
     * Player that VideoPlay.startVideo plays into; getVideo releases the previous player through
     * AliPlayerVideoPlayerManager before starting a new one.
     */
    ALiPlayerVideoPlayer lbVideo;
    ImageView lbDateMore;
    /**
     * Each of the six tabs is a day text (lbRiN), a weekday text (lbZhouN) and a clickable
     * container (lbLayN), whose background layDate switches between red and white.
     */
    TextView lbRi1;
    TextView lbZhou1;
    LinearLayout lbLay1;
    TextView lbRi2;
    TextView lbZhou2;
    LinearLayout lbLay2;
    TextView lbRi3;
    TextView lbZhou3;
    LinearLayout lbLay3;
    TextView lbRi4;
    TextView lbZhou4;
    LinearLayout lbLay4;
    TextView lbRi5;
    TextView lbZhou5;
    LinearLayout lbLay5;
    TextView lbRi6;
    TextView lbZhou6;
    LinearLayout lbLay6;
    /**
     * Shows the items for the selected date through LianBoAdapter.
     */
    RecyclerView lbRv;
    private LianBoAdapter lianBoAdapter = null;

    private String mediaurl;
    private String pic;
    private float mFloat = 1.0f;
    private TxVideoPlayerController controller;

    private static final String TAG = LianBoFragment.class.getName();
    Unbinder unbinder;
    /**
     * Horizontal date strip; its adapter is created in initDetail and reached again through
     * getAdapter in getDate's callback.
     */
    RecyclerView lbDayRv;

    //日期信息集合，供日期列表适配器使用
    private List<DataListEntity> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_lian_bo;
    }

    @Override
    protected void initDetail() {
        getDate();

        controller = new TxVideoPlayerController(getContext());
        lbVideo.setPlayerType(ALiPlayerVideoPlayer.TYPE_IJK);

        lbRv.setLayoutManager(new LinearLayoutManager(getContext()));
        lianBoAdapter = new LianBoAdapter();
        lbRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        lbRv.setAdapter(lianBoAdapter);


        //设置横向布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lbDayRv.setLayoutManager(linearLayoutManager);

        LbDayAdapter lbDayAdapter = new LbDayAdapter();
        lbDayRv.setAdapter(lbDayAdapter);


        // Item clicks on the date strip are only logged; reloading the list for a date happens
        // through the six fixed tabs and layDate.
        lbDayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Log.e(TAG, "onItemClick: "+position);
            }
        });
        getDate1();
    }

    /**
     * Fetches the date list again, this time parsing with the custom type adapter factory. It
     * expects at least one date, and loads that first date's items with type 1, so the first video
     * starts.
     */
    public void getDate1() {
        OkGo.<String>get(Contlor.GetDateList).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                WrpRspEntity<List<DataListEntity>> data = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<List<DataListEntity>>>() {
                }.getType());
                // This also overwrites zero, the time that the first tab passes to layDate.
                zero = data.getData().get(0).getTime();
                //刷新之后，实现点击默认是第一个视频
                getList(zero, 1);


            }

        });
    }

    /**
     * Renders each DataListEntity as its weekday over its day in lb_day_item.
     */
    private class LbDayAdapter extends BaseQuickAdapter<DataListEntity, BaseViewHolder> {

        public LbDayAdapter() {
            // Shares dataList, which is filled in getDate and then notified through lbDayRv's
            // adapter.
            super(R.layout.lb_day_item, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataListEntity item) {
            helper.setText(R.id.lb_week, item.getWeekday());
            helper.setText(R.id.lb_day, item.getDay());

        }
    }

    /**
     * Expects at least six dates. Indexes 0 to 5 fill the tab texts and the time fields in the
     * same order, so tab N and the Nth field describe the same date. Parses with a plain Gson,
     * unlike getDate1.
     */
    public void getDate() {

        OkGo.<String>get(Contlor.GetDateList).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                WrpRspEntity<List<DataListEntity>> data = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<List<DataListEntity>>>() {
                }.getType());
                lbRi1.setText(data.getData().get(0).getDay() + "");
                lbRi2.setText(data.getData().get(1).getDay() + "");
                lbRi3.setText(data.getData().get(2).getDay() + "");
                lbRi4.setText(data.getData().get(3).getDay() + "");
                lbRi5.setText(data.getData().get(4).getDay() + "");
                lbRi6.setText(data.getData().get(5).getDay() + "");

                lbZhou1.setText(data.getData().get(0).getWeekday());
                lbZhou2.setText(data.getData().get(1).getWeekday());
                lbZhou3.setText(data.getData().get(2).getWeekday());
                lbZhou4.setText(data.getData().get(3).getWeekday());
                lbZhou5.setText(data.getData().get(4).getWeekday());
                lbZhou6.setText(data.getData().get(5).getWeekday());
                //存入时间
                zero = data.getData().get(0).getTime();
                one = data.getData().get(1).getTime();
                two = data.getData().get(2).getTime();
                three = data.getData().get(3).getTime();
                four = data.getData().get(4).getTime();
                five = data.getData().get(5).getTime();


                // dataList is appended, not cleared, so each call adds the whole response to the
                // strip.
                dataList.addAll(data.getData());
                lbDayRv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Times for the six tabs, set in getDate and passed by onViewClicked to layDate. They stay 0
     * until getDate's response arrives.
     */
    private int zero;
    private int one;
    private int two;
    private int three;
    private int four;
    private int five;

    @Override
    public void onResume() {
        //线性布局信息集合，包含下面的6个线性布局，
        //点击的时候给他们设置其他背景颜色为白色，自身设置为红色
        //在第一次运行fragment的时候，给集合先添加进去，onResume就会执行
        mLayoutList.clear();
        // The order here sets the index that layDate compares against: lbLay1 is 0 and lbLay6 is
        // 5. Clearing first keeps exactly six entries across repeated resumes.
        mLayoutList.add(lbLay1);
        mLayoutList.add(lbLay2);
        mLayoutList.add(lbLay3);
        mLayoutList.add(lbLay4);
        mLayoutList.add(lbLay5);
        mLayoutList.add(lbLay6);

        super.onResume();
    }

    /**
     * Fetches an item's detail by id. On status 1 it releases the current player, then starts the
     * new url with VideoPlay, or shows a toast when mediaurl is null. Any other status leaves the
     * current video playing.
     */
    public void getVideo(int id) {
        //获取视频地址和图片地址
        GetRequest<String> stringGetRequest = OkGo.<String>get(Contlor.GetNewsDetail)
                .params("id", id);

        stringGetRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                LianBoEntity ent  = gson.fromJson(response.body(), new TypeToken<LianBoEntity>() {
                }.getType());
                Log.e(TAG, "onSuccess: "+ent.getData());
                    if (ent.getStatus() == 1 ) {
                        //获取视频地址和图片地址
                        mediaurl = ent.getData().getMediaurl();
                        pic = ent.getData().getImg();

                        //停止之前的视频，开始新的
                        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();

                        //如果mediaurl不存在，就不调用方法播放，弹出toast提示
                        if (mediaurl != null) {
                            VideoPlay.startVideo(getActivity(), mediaurl, pic, lbVideo);
                        } else {
                            showToastLong("播放地址不存在");
                        }
                    }


            }
        });
    }

    /**
     * Backing list shared with LianBoAdapter, which is constructed with this instance; getList and
     * layDate change it in place.
     */
    private List<LBListEntity> list = new ArrayList<>();

    /**
     * Loads the items for a time value through HttpCallBack, whose success hook receives the body
     * string. Items are replaced only when status is 1. Type 1 autoplays the first item; layDate
     * passes 0, so switching tabs refreshes the list without starting a video.
     */
    public void getList(int time, final int type) {
        Log.e(TAG, "getList: " + time);
        OkGo.<String>get(Contlor.GetDateInfoList).params("time", time)
                .execute(new HttpCallBack(getActivity()) {
                    @Override
                    protected void success(String s) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity<List<LBListEntity>> entity = gson.fromJson(s, new TypeToken<WrpRspEntity<List<LBListEntity>>>() {
                        }.getType());
                        if (entity.getStatus() == 1 ) {
                            list.clear();
                            list.addAll(entity.getData());
                            lianBoAdapter.notifyDataSetChanged();
                            //如果type==1，代表是初次进入界面，实现自动播放第一个视频
                            if (type == 1)
                                getVideo(entity.getData().get(0).getId());
                        }

                    }

                });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Releasing through the manager on stop, and again on destroy, ends any playback that
        // getVideo started.
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private List<LinearLayout> mLayoutList = new ArrayList<>();

    /**
     * Paints tab i red and every other tab white, and requests the list for date with type 0. The
     * list is emptied and the adapter notified first, so old rows vanish until the response
     * arrives. Example: i = 2 paints lbLay3 red and requests with the time stored in two.
     */
    public void layDate(int i, int date) {
        for (int j = 0; j < mLayoutList.size(); j++) {
            LinearLayout linearLayout = mLayoutList.get(j);
            //点击的时候，先清空list里的数据，并刷新适配器
            list.clear();
            lianBoAdapter.notifyDataSetChanged();
            if (j == i) {
                getList(date, 0);
                Log.e(TAG, "layDate: " + j + "date" + date);
                //某个位置的背景颜色
                linearLayout.setBackgroundColor(Color.RED);

            } else {
                linearLayout.setBackgroundColor(Color.WHITE);
            }


        }
    }

    /**
     * Maps lb_date_more to LianBoMoreActivity, and each lb_layN to layDate with index N-1 and that
     * tab's stored time; other ids do nothing.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.lb_date_more:
                Log.e(TAG, "onViewClicked: lb_date_more");
                ActivityUtils.startActivity(getActivity(), LianBoMoreActivity.class);
                break;

            case R.id.lb_lay1:
                layDate(0, zero);
                break;

            case R.id.lb_lay2:

                layDate(1, one);
                break;
            case R.id.lb_lay3:

                layDate(2, two);
                break;
            case R.id.lb_lay4:
                layDate(3, three);
                break;
            case R.id.lb_lay5:
                layDate(4, four);
                break;
            case R.id.lb_lay6:
                layDate(5, five);
                break;
        }
    }

    /**
     * Rows show the title and the time formatted by Contlor.getDate. Tapping lb_lay plays that
     * item in lbVideo through getVideo, without leaving the screen.
     */
    private class LianBoAdapter extends BaseQuickAdapter<LBListEntity, BaseViewHolder> {

        public LianBoAdapter() {
            super(R.layout.lb_lv_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LBListEntity item) {
            helper.setText(R.id.lb_tv_title, item.getTitle());
            helper.setText(R.id.lb_tv_time, Contlor.getDate(item.getTime()));
            helper.getView(R.id.lb_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getVideo(item.getId());

                }
            });
        }
    }
}
