/*
 * Shows a tabbed pager of county news columns with one shared video player above it. initPlayView
 * prepares the player, opens the loading dialog, builds an empty pager through initView and then
 * fetches the column list in getList. Each column becomes a HomeCountyListFragment whose arguments
 * carry the column name and id. Playback comes in two ways. A sticky EventMessage "county" plays
 * its URL at once, while "video" only carries an id, so getVideo fetches the detail first and
 * plays it through VideoPlay. Child pages also call getVideo, isPlay and stopPlay directly, and
 * pause, stop, view teardown and destroy all release the global player manager.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.ViewpagerAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.VideoPlay;
import com.smart.jinzhong.entity.CountyVideoUrl;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.HomeTitleEntity;
import com.smart.jinzhong.entity.TitleDate;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.views.CustomViewPager;
import com.smart.jinzhong.views.LoadDlialog;
import com.smart.jinzhong.views.TableLayout;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;
import com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager;
import com.sxygsj.android.aliplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCountyFragment extends BaseFragment{

    /**
     * Tag for every Log call in this class.
     */
    public static final String TAG = HomeCountyFragment.class.getName();
    /**
     * These four view fields are written by HomeCountyFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView, and set back to null by unbind in onDestroyView. They must not be
     * private so that class can assign them.
     */
    TableLayout countyTabLayout;
    CustomViewPager countyViewpager;
    ImageView countyPlayImg;
    ALiPlayerVideoPlayer countyVideoPlayer;

    /**
     * One TitleDate per column returned by getList, in server order, which becomes the tab order.
     */
    private List<TitleDate> titleDateList;

    /**
     * Held by viewpagerAdapter as the same list object, so adding fragments here and then calling
     * notifyDataSetChanged is how pages appear. getList also treats a non-empty list as pages
     * already built.
     */
    private List<Fragment> fragmentList;

    private ViewpagerAdapter viewpagerAdapter;

    Unbinder unbinder;
    /**
     * Current playback speed. It starts at 1.0 and each tap on the speed label advances it through
     * resolveSpeed.
     */
    private float mFloat = 1.0f;
    private String mediaurl;
    /**
     * Media URL and cover image from the last successful getVideo detail response.
     */
    private String mediaurl11 = null;
    private String image = null;

    /**
     * Set true only when startPlay(String, String) hands a URL to a bound player, and cleared by
     * stopPlay. Child pages read it through isPlay() to decide whether to stop playback before
     * loading.
     */
    private boolean isPlay = false;

    @Override
    protected void initDetail() {
        initPlayView();
    }

    /**
     * initView must run before getList, because the network callback writes into titleDateList and
     * fragmentList, which initView creates. The player null check covers the case where the view
     * is not bound.
     */
    public void initPlayView() {
        if (countyVideoPlayer != null) {
            countyVideoPlayer.setPlayerType(ALiPlayerVideoPlayer.TYPE_IJK);
        }
        // The dialog is closed on each getList callback path: the empty body, success and onError.
        LoadDlialog.getInstance(getContext(),"正在加载",true);
        initView();
        getList();
    }

    /**
     * Sticky delivery means a message posted before this subscriber registered still arrives once
     * it registers. MAIN runs the handler on the UI thread so it can drive the player views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(EventMessage eventMsg) {
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
        Log.e("eventMsg", "eventMsg: " + eventMsg.getMsg());
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // Stored for every message, but only used for "county".
        mediaurl = eventMsg.getMediaurl();
        // For "county" the list page has already resolved the URL, so it plays directly.
        // Dismissing here closes the dialog that the item click opened.
        if (eventMsg.getMsg().equals("county")) {
            AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
            LoadDlialog.dismissLoadDialog();
            startPlay(mediaurl);
        }
        // For "video" the message carries only an item id, so the URL is fetched first. An id of 0
        // is skipped.
        if(eventMsg.getMsg().equals("video") ){
            AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
            if(eventMsg.getId() != 0){
                getVideo(eventMsg.getId());
            }

        }

    }

    /**
     * Each call creates new lists and a new adapter bound to the new fragmentList.
     */
    public void initView() {
        fragmentList = new ArrayList<>();
        titleDateList = new ArrayList<>();
        viewpagerAdapter = new ViewpagerAdapter(this.getChildFragmentManager(), fragmentList);
        countyViewpager.setAdapter(viewpagerAdapter);
        countyViewpager.setScanScroll(true);//是否可以滑动
        this.countyTabLayout.setmTabTextColor(getResources().getColor(R.color.text1));
        this.countyTabLayout.setLinMain(50);
        this.countyTabLayout.setDoesnTitleText(13);
        this.countyTabLayout.setChoiceTitleText(15);
    }

    /**
     * Layout that BaseFragment inflates for this fragment.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.home_county_fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Worked example: at 1.5 resolveSpeed returns 1.75, so the label reads "1.75X". The player is
     * restarted and then given the new speed.
     */
    private void switchPlayVideoSpeed(View view) {
        mFloat = (float) resolveSpeed(mFloat);
        ((TextView) view).setText(mFloat + "X");
        countyVideoPlayer.restart();
        countyVideoPlayer.setSpeed(mFloat);
    }

    /**
     * A new controller is built on every call. A player that is already playing is released before
     * the new URL is set up, and the controller is attached after setUp.
     */
    public void startPlay(String mediaurl) {
        TxVideoPlayerController controller = new TxVideoPlayerController(getContext());
        if (countyVideoPlayer.isPlaying()) {
            countyVideoPlayer.release();
        }
        // The speed label is only shown and made clickable on API 21 and above. Below that, the
        // view keeps whatever visibility the controller layout gives it.
        if (Build.VERSION.SDK_INT >= 21) {
            TextView speedText = (TextView) controller.findViewById(R.id.speed);
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(mFloat + "X");
            speedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchPlayVideoSpeed(view);
                }
            });
        }
        // Glide.with(fragment) ties the cover-image load to this fragment's lifecycle, and the
        // bundled drawable is faded into the controller's cover view.
        Glide.with(HomeCountyFragment.this)
                .load(R.drawable.videoimg)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(controller.imageView());

        countyVideoPlayer.setUp(mediaurl, null);
        countyVideoPlayer.setController(controller);
        // The start is deferred by one 500 ms tick. onFinish checks the field again because
        // onDestroyView's unbind can set it to null before the timer fires.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (countyVideoPlayer != null) {
                    countyVideoPlayer.start();
                }
            }
        }.start();
    }

    /**
     * Requests the sub-columns of the fixed parent column lmid 5. The body is parsed with a Gson
     * that carries GsonTypeAdapterFactory.
     */
    public void getList() {

        OkGo.<String>get(Contlor.GetSubLmlList)
                .params("lmid", 5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create();

                        // A body with no column list closes the dialog and builds nothing.
                        WrpRspEntity<HomeTitleEntity> data = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<HomeTitleEntity>>() {
                        }.getType());
                        if (data == null || data.getData() == null || data.getData().getLmlist() == null) {
                            LoadDlialog.dismissLoadDialog();
                            return;
                        }
                        HomeTitleEntity.LmlistBean lmlistBean =new HomeTitleEntity.LmlistBean();
                        titleDateList.clear();
                        // Each server entry is copied into a TitleDate with only its name and id.
                        for (int i = 0; i<data.getData().getLmlist().size(); i ++){
                            HomeTitleEntity.LmlistBean bean = data.getData().getLmlist().get(i);
                            Log.e(TAG, "onSuccess: " + bean.getName()+bean.getId());
                            TitleDate date =new TitleDate();
                            date.setName(data.getData().getLmlist().get(i).getName());
                            date.setId(data.getData().getLmlist().get(i).getId());
                            titleDateList.add(date);
                        }
                        // Selecting the page runs initPlayView a second time, so two answers can
                        // come back for the same pager; only the first one builds its pages.
                        if(titleDateList.size() != 0 && fragmentList.isEmpty()){
                            initList();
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

    /**
     * Returns without building when the view is already unbound, for example when the response
     * arrives after onDestroyView.
     */
    private void initList() {
        if(countyTabLayout==null)return;
        // Links the tabs to the pager before the pages are added.
        this.countyTabLayout.setUpWithViewPager(countyViewpager);
        // Every title, the first included, gets a HomeCountyListFragment with "goodTypeId" set to
        // the title name and "id" set to the column id. HomeCountyListFragment.onLazyLoad reads
        // "id".
        for(int i=0;i<this.titleDateList.size();i++){
            if (i != 0){
                Log.e(TAG, "initList:default " + titleDateList.get(i).getName());
                HomeCountyListFragment listFragment =new HomeCountyListFragment();
                Bundle bundle =new Bundle();
                bundle.putString("goodTypeId", titleDateList.get(i).getName());
                bundle.putInt("id", titleDateList.get(i).getId());
                listFragment.setArguments(bundle);
                fragmentList.add(listFragment);
            }else {
                Log.e(TAG, "initList: " + titleDateList.get(i).getName());
                HomeCountyListFragment listFragment =new HomeCountyListFragment();
                Bundle bundle =new Bundle();
                bundle.putString("goodTypeId", titleDateList.get(i).getName());
                bundle.putInt("id", titleDateList.get(i).getId());
                listFragment.setArguments(bundle);
                fragmentList.add(listFragment);
            }
        }
        countyViewpager.setOffscreenPageLimit(0);
        // Notifies once, after all pages are in the shared list, so the adapter sees the full set.
        viewpagerAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the view fields onto the root that BaseFragment returns, and keeps the Unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The player is released before unbind sets the view fields to null. After this point,
     * callbacks that still arrive see null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases the player again on destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Playback stops whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Fetches the detail of one news item and plays it only when status is 1. The loading dialog
     * is closed whatever the status. It is called for "video" messages and by each child page with
     * its first item's id.
     */
    public void getVideo(final int id) {
        OkGo.<String>get(Contlor.GetNewsDetail)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create();
                        CountyVideoUrl countyVideoUrl = gson.fromJson(response.body(), new TypeToken<CountyVideoUrl>() {
                        }.getType());
                        if (countyVideoUrl.getStatus() == 1) {
                            mediaurl11 = countyVideoUrl.getData().getMediaurl();
                            image = countyVideoUrl.getData().getImg();
                            startPlay(mediaurl11, image);

                        }
                        LoadDlialog.dismissLoadDialog();
                    }
                });
    }

    /**
     * Plays through VideoPlay with a cover image. isPlay is set only if the player view is still
     * bound.
     */
    public void startPlay(String mediaurl, String image) {
        if (countyVideoPlayer != null) {
            VideoPlay.startPlayVideo(getActivity(), mediaurl, image, countyVideoPlayer);
            isPlay = true;
        }
    }

    /**
     * Clears the flag and releases the global player instance.
     */
    public void stopPlay() {
        isPlay = false;
        AliPlayerVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    public boolean isPlay(){
        return isPlay;
    }

    /**
     * Steps through the cycle 1.0, 1.25, 1.5, 1.75, 2.0 and back to 1.0; any other value comes
     * back unchanged. The exact == comparisons hold because all five values are exactly
     * representable as floats.
     */
    public static float resolveSpeed(float speed) {
        if (speed == 1.0f) {
            speed = 1.25f;
        } else if (speed == 1.25f) {
            speed = 1.5f;
        } else if (speed == 1.5f) {
            speed = 1.75f;
        } else if (speed == 1.75f) {
            speed = 2.0f;
        } else if (speed == 2.0f) {
            speed = 1.0f;
        }
        return speed;
    }
}
