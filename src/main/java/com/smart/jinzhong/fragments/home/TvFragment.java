/*
 * Shows two live TV channels above a day strip and a per-day program list, and plays either a
 * channel's live stream or a program's recorded stream. Setup takes channel 1's live URL from
 * stored values or from the live-list request, and loads today's schedule for channel 1. The tabs
 * switch the live URL and reload the days for channel 1 or 2. A day click requests that day's
 * schedule into mDatas, which the RecyclerView adapter reads directly. A program row click flags
 * one row and sets rowPlayPending, and the adapter's rebind of that row is what calls startPlay.
 */
package com.smart.jinzhong.fragments.home;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.Tv_item_Apader;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.BroadcastEntity;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.TvEntity;
import com.smart.jinzhong.entity.TvTitleEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.views.LoadDlialog;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;
import com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager;
import com.sxygsj.android.aliplayer.TxVideoPlayerController;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvFragment extends BaseFragment {
    LinearLayout zwsjLay;
    ListView tv_lv_time;
    RecyclerView tv_lv_data;
    TextView tv_tv_gg;
    TextView tv_tv_zh;
    TextView tv_tv_gg_x;
    TextView tv_tv_zh_x;
    ALiPlayerVideoPlayer tvVideo;
    LinearLayout tvTabLayout;
    private static final String TAG = TvFragment.class.getName();
    Unbinder unbinder, unbinder1;
    /**
     * Record URL of the row just before the live row, set by getDates; it is assigned only when
     * the live row is not the first.
     */
    private String mediaurl = "";
    /**
     * Current playback speed, read by every controller built in initPlay and startPlay so a new
     * stream keeps the chosen label; it cycles through resolveSpeed's five values.
     */
    private float mFloat = 1;
    /**
     * Backing list of the program adapter, passed in its constructor, so getDates must clear and
     * refill this same instance rather than replace it for the RecyclerView to see new rows.
     */
    private List<TvTitleEntity> mDatas = new ArrayList<>();
    private TvFragmentDataAdapter mAdapter = null;
    Tv_item_Apader apader;
    private List<TvEntity> mList = new ArrayList<>();
    /**
     * URL of the selected channel's live stream; live rows play this, not their own record.
     */
    private String liveMediaUrl = "";
    /**
     * zhLive is channel 1 and entry 0 of the live list, ggLive is channel 2 and entry 1;
     * onInitView first reads both from stored values.
     */
    private String zhLive="";
    private String ggLive="";
    /**
     * Set by a program row click so that only the rebind that follows it starts playback.
     */
    private boolean rowPlayPending = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View view = inflater.inflate(R.layout.fragment_tv, container, false);
        unbinder1 = ButterKnife.bind(this,view);
        return view;
    }


    /**
     * Wires the program list's row clicks and the two channel tabs; it touches the bound views, so
     * they must be non-null when it runs.
     */
    public void initView() {
        tvVideo.setPlayerType(ALiPlayerVideoPlayer.TYPE_IJK);
        mAdapter = new TvFragmentDataAdapter();
        tv_lv_data.setLayoutManager(new LinearLayoutManager(getContext()));
        tv_lv_data.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick: " + mDatas.get(position).getRecord());
                // The clicked row's enabled value is checked inside the loop, so a not-started row
                // returns on the first pass before any play flag changes; otherwise exactly the
                // clicked row ends with play set.
                for (int i = 0; i < mDatas.size(); i++) {
                    TvTitleEntity book = mDatas.get(i);
                    if (mDatas.get(position).getEnabled().equals("0")) {
                        Toast.makeText(getActivity(), "未开始", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (i == position) {
                            book.setPlay(true);
                        } else {
                            book.setPlay(false);
                        }
                    }
                }
                // Stops the old stream only when the manager's current player is this fragment's
                // view, leaving other players alone.
                if (tvVideo == AliPlayerVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
                rowPlayPending = true;
                // The full rebind reaches the flagged row's convert, which consumes rowPlayPending
                // and starts playback there.
                mAdapter.notifyDataSetChanged();
            }
        });
        // Each tab turns itself red and greys the other, plays its channel's live URL, and reloads
        // the day strip with its channel id (1 here, 2 for the other tab), which later day clicks
        // reuse.
        tv_tv_zh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tv_zh.setTextColor(Color.RED);
                tv_tv_gg.setTextColor(Color.parseColor("#999999"));
                tv_tv_zh_x.setBackgroundColor(Color.RED);
                tv_tv_gg_x.setBackgroundColor(Color.WHITE);
                liveMediaUrl=zhLive;
                startPlay(liveMediaUrl);
                getList(1);

            }
        });
        tv_tv_gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tv_gg.setTextColor(Color.RED);
                tv_tv_zh.setTextColor(Color.parseColor("#999999"));
                tv_tv_gg_x.setBackgroundColor(Color.RED);
                tv_tv_zh_x.setBackgroundColor(Color.WHITE);
                liveMediaUrl=ggLive;
                startPlay(liveMediaUrl);
                getList(2);
            }
        });

    }
    /**
     * Fetches the live list and fills both channel URLs, starting channel 1's stream; the loading
     * dialog is closed on both success and error.
     */
    public void getInfo(){
        OkGo.<String>get(Contlor.GetLiveList).execute(new HttpCallBack(getActivity()) {
            @Override
            protected void success(String response) {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                BroadcastEntity wrpRspEntity = gson.fromJson(response, BroadcastEntity.class);
                // This reads index 1 before the null check, so a response with fewer than two
                // entries throws here; HttpCallBack catches it and has already closed the dialog.
                Log.e(TAG, "success:===== "+wrpRspEntity.getData().get(1).getLive() );
                if (wrpRspEntity.getData()!=null){
                    zhLive=wrpRspEntity.getData().get(0).getLive();
                    ggLive=wrpRspEntity.getData().get(1).getLive();
                    liveMediaUrl=zhLive;
                    // The player view is null once onDestroyView has unbound it, so a late
                    // response only stores the URLs.
                    if (tvVideo!=null){
                        startPlay(liveMediaUrl);
                    }
                }
                LoadDlialog.dismissLoadDialog();

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadDlialog.dismissLoadDialog();
            }
        });
    }

    @Override
    protected void initDetail() {
        onInitView();

    }

    /**
     * Shows the loading dialog, then starts channel 1 from a stored live URL when there is one and
     * otherwise waits for getInfo; either way it loads today's schedule for channel 1.
     */
    public void onInitView() {
        LoadDlialog.getInstance(getActivity(),"正在加载",false);
        zhLive = sharedPreferencesHelper.getString("zhLive","");
        ggLive = sharedPreferencesHelper.getString("ggLive","");
        initView();
        liveMediaUrl=zhLive;
        // Releases a player this view already owns so that re-initialising starts from an idle
        // player.
        if (tvVideo == AliPlayerVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
            AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        if (!TextUtils.isEmpty(zhLive)&&tvVideo!=null){
            startPlay(zhLive);
        }else {
            getInfo();
        }
        getList(1);
        Log.e(TAG, "initDetail: "+ liveMediaUrl);
    }

    /**
     * Requests one channel's schedule for one day and rebuilds mDatas; a response with status
     * other than 1, or with the message 无数据, leaves the list empty and shows the no-data layout.
     */
    private void getDates(String dates, int id) {
        Log.e(TAG, "getDates: " + dates + "---" + id);
        OkGo.<String>get(Contlor.GetPlaybill).params("id", id).params("day", dates)
                .execute(new HttpCallBack(getActivity()) {
                    @Override
                    protected void success(String response) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        Type type = new TypeToken<WrpRspEntity<List<TvTitleEntity>>>() {
                        }.getType();
                        WrpRspEntity<List<TvTitleEntity>> wrpRspEntity = gson.fromJson(response, type);
                        mDatas.clear();
                        if (wrpRspEntity!= null&&wrpRspEntity.getStatus() == 1&&!"无数据".equals(wrpRspEntity.getMessage())) {
                            mDatas.addAll(wrpRspEntity.getData());
                            mAdapter.notifyDataSetChanged();
                            zwsjLay.setVisibility(View.GONE);
                            // Every row with enabled "1" triggers a scroll, so with several live
                            // rows the list ends at the last one; a live row at index 3 scrolls to
                            // 3 and stores the record of row 2.
                            for (int i = 0; i < mDatas.size(); i++) {
                                TvTitleEntity tvTitleEntity = mDatas.get(i);
                                if (tvTitleEntity.getEnabled().equals("1")) {
                                    // tv_lv_data is null after onDestroyView, so a late response
                                    // skips the scroll.
                                    if (tv_lv_data != null) {
                                        Log.e(TAG, "onSuccess: ========" + i);
                                        tv_lv_data.smoothScrollToPosition(i);
                                        // 记录直播前一个节目的回看地址
                                        if (i > 0) {
                                            mediaurl = mDatas.get(i - 1).getRecord();
                                        }
                                        Log.e(TAG, "onSuccess: " + mediaurl);
                                    }
                                }
                            }
                        } else {
                            zwsjLay.setVisibility(View.VISIBLE);
                        }
                        // This second notify also runs on the no-data branch, so the cleared list
                        // is shown.
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }


    /**
     * Sticky delivery means an event posted before this fragment registers still arrives once it
     * does. Every event releases the current player, but only a "tv" message sets up the new URL,
     * and initPlay does not start it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvenMainThread(EventMessage eventMessage) {
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
        Log.e(TAG, "onEvenMainThread: " + eventMessage.getMediaurl());
        if (eventMessage.getMsg().equals("tv")) {
            initPlay(eventMessage.getMediaurl());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every hint change, visible or not, so switching to this page also stops whatever
        // the manager was playing.
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    public void onStopVideo() {
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Rebuilds the day strip from Contlor.getPeroidTime and loads today's schedule for id; calling
     * it again replaces the adapter and the click listener, so day clicks always use the latest
     * id.
     */
    public void getList(int id) {
        mList.clear();
        List<String> list = Contlor.getPeroidTime();

        Log.e(TAG, "getList: " + mList);
        for (int i = 0; i < Contlor.getPeroidTime().size(); i++) {
            String s = list.get(i);
            // The last two characters of each period string become the day and the rest the month
            // text; a string shorter than two characters makes substring throw.
            String day = s.substring(s.length() - 2, s.length());
            String month = s.substring(0, s.length() - 2);
            TvEntity entity = new TvEntity(month, day);
            // Only the first day starts selected, while the request below always uses the system
            // date rather than that entry.
            if (i == 0) {
                entity.setSelect(true);
            } else {
                entity.setSelect(false);
            }
            mList.add(entity);
            Log.e(TAG, "listViewData: " + day + "---" + month);
        }
        apader = new Tv_item_Apader(mList, getContext());
        tv_lv_time.setAdapter(apader);
        tv_lv_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                Log.e(TAG, "onItemClick: " + position + mList.get(position).getDay());
                for (int i = 0; i < mList.size(); i++) {
                    TvEntity tvEntity = mList.get(i);
                    tvEntity.setSelect(false);
                    mList.set(i, tvEntity);
                }
                TvEntity tvEntity = mList.get(position);
                tvEntity.setSelect(true);
                mList.set(position, tvEntity);
                apader.notifyDataSetChanged();
                // Joins month and day text and strips 年 and 月 to form the day parameter passed to
                // getDates.
                String strTime = (mList.get(position).getMonth() + mList.get(position).getDay()).replaceAll("年", "").replaceAll("月", "");
                Log.e(TAG, "onItemClick: " + strTime);
                getDates(strTime, id);
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String currentTime = format.format(new Date(System.currentTimeMillis()));
        getDates(currentTime, id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Points the player at url with a fresh controller without starting it; unlike startPlay it
     * neither releases a playing stream nor schedules a start.
     */
    public void initPlay(String url) {
        TxVideoPlayerController tvController = new TxVideoPlayerController(getContext());
        //倍速按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextView speed = tvController.findViewById(R.id.speed);
            speed.setVisibility(View.VISIBLE);
            speed.setText(mFloat + "X");
            speed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPlayVideoSpeed(v);
                }
            });
        }
        tvVideo.setUp(url, null);
        tvVideo.setController(tvController);
    }

    //开始播放视频
    public void startPlay(String url) {
        TxVideoPlayerController tvController = new TxVideoPlayerController(getContext());
        // A stream that is currently playing is released before setUp points the view at the new
        // URL.
        if (tvVideo.isPlaying()){
            tvVideo.release();
        }
        //倍速按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextView speed = tvController.findViewById(R.id.speed);
            speed.setVisibility(View.VISIBLE);
            speed.setText(mFloat + "X");
            speed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPlayVideoSpeed(v);
                }
            });
        }
        tvVideo.setUp(url, null);
        tvVideo.setController(tvController);
        // One 500 ms countdown delays start until after setUp and setController; the tick callback
        // is empty and onFinish does the work.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The view may have been unbound by onDestroyView during those 500 ms, leaving
                // tvVideo null.
                if (tvVideo!=null){
                    tvVideo.start();
                }

            }
        }.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    //切换倍速
    private void switchPlayVideoSpeed(View view) {
        // Advances the speed (1.5 becomes 1.75), updates the button label, then restarts the
        // player before applying the new rate.
        mFloat = resolveSpeed(mFloat);
        TextView tv = (TextView) view;
        tv.setText(mFloat + "X");
        tvVideo.restart();
        tvVideo.setSpeed(mFloat);
    }

    @Override
    public void onPause() {
        super.onPause();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Cycles 1, 1.25, 1.5, 1.75, 2 and back to 1; exact float comparison holds because each value
     * is exact in binary, and any other input is returned unchanged.
     */
    public static float resolveSpeed(float speed) {
        if (speed == 1) {
            speed = 1.25F;
        } else if (speed == 1.25F) {
            speed = 1.5F;
        } else if (speed == 1.5F) {
            speed = 1.75F;
        } else if (speed == 1.75F) {
            speed = 2;
        } else if (speed == 2) {
            speed = 1F;
        }
        return speed;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv;
    }


    /**
     * Binds program rows from mDatas: the enabled code picks the status label and colour, and a
     * row with play set may start playback while being bound.
     */
    private class TvFragmentDataAdapter extends BaseQuickAdapter<TvTitleEntity, BaseViewHolder> {

        public TvFragmentDataAdapter() {
            super(R.layout.tv_lv_item, mDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, TvTitleEntity item) {
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_content, item.getTitle());
            // Codes are 0 not started, 1 live, 2 replay; any other value leaves tv_type untouched,
            // and a null code makes the string switch throw.
            String type = item.getEnabled();
            switch (type) {
                case "0":
                    helper.setText(R.id.tv_type, "未开始");
                    helper.setBackgroundColor(R.id.tv_type, Color.parseColor("#3db2e4"));
                    break;
                case "1":
                    helper.setText(R.id.tv_type, "直播");
                    helper.setBackgroundColor(R.id.tv_type, Color.parseColor("#d6402f"));
                    break;
                case "2":
                    helper.setText(R.id.tv_type, "回看");
                    helper.setBackgroundColor(R.id.tv_type, Color.parseColor("#3db2e4"));
                    break;
                default:
                    break;

            }
            // Binding a flagged row starts playback only on the first rebind after a row click.
            // Later rebinds, such as a scroll, leave the stream running.
            if ("2".equals(type)&&item.isPlay()) {
                helper.setText(R.id.tv_type, "播放中");
                helper.setBackgroundColor(R.id.tv_type, Color.parseColor("#d6402f"));
                if (rowPlayPending) {
                    rowPlayPending = false;
                    startPlay(item.getRecord());
                }
            } else if ("1".equals(type)&&item.isPlay()) {
                helper.setText(R.id.tv_type, "直播中");
                helper.setBackgroundColor(R.id.tv_type, Color.parseColor("#d6402f"));
                if (rowPlayPending) {
                    rowPlayPending = false;
                    // A flagged live row plays the selected channel's live URL, so the tab chosen
                    // last decides what it starts.
                    startPlay(liveMediaUrl);
                }
            }
        }
    }

}
