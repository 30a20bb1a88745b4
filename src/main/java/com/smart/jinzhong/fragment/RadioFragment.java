/*
 * Hosts a radio screen with seven tabbed program lists and drives playback in a bound audio
 * service. loadData fetches the live list; finishLoadData builds one program fragment per day
 * offset for the first live channel and checks the first tab, which shows it. Radio buttons are
 * given their child positions as ids, so a checked id doubles as an index into mFragments. A
 * program-change broadcast syncs the playing tab with the checked one, then starts, resumes or
 * toggles playback, binding the service if needed; the service instance is kept in MyApplication.
 */
package com.smart.jinzhong.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.LiveList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.audioservice.BaseNewsAudioService;

import general.smart.uicompotent.radioservice.RadioBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RadioFragment extends RxLazyFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_top)
    RadioGroup radio_top;

    /**
     * isBindService guards against binding twice or unbinding when unbound; it becomes true as
     * soon as bindService is called, before onServiceConnected arrives.
     */
    private ServiceConnection mConnection = null;
    private boolean isBindService = false;
    /**
     * Index of the tab shown in radio_fl; -1 until the first tab is added, which tells
     * replaceFragment there is nothing to hide.
     */
    private int curIndex = -1;
    private List<ListRadioProgramFragMent> mFragments = new ArrayList<>();
    private LiveList mlist = null;
    /**
     * Tab whose program list is loaded into the audio service; it can differ from curIndex until a
     * program-change broadcast syncs them.
     */
    private int curPlayingFragmentIndex = 0;
    private String LiveUrl = "";

    /**
     * Records whether playback was last started by a typeid 1 request, so a repeated typeid 1
     * toggles play/pause instead of restarting.
     */
    private boolean isLive = false;

    /**
     * 第一次加载数据
     */
    private boolean isInit = false;

    /**
     * The tab sync runs before changePlayUrl so playback uses the checked tab's list; a missing
     * send_int defaults to -1, which matches neither branch, so nothing plays.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmartContent.BC_BRO_GROGRAM_CHANGE.equals(intent.getAction())) {
                checkCurPlayingFragment();
                changePlayUrl(intent.getIntExtra("send_int", -1));
            }
        }
    };

    private void BindAudioService() {
        if (!isBindService) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The first connected service instance is stored globally; later connections
                    // keep that instance.
                    RadioBinder binder = (RadioBinder) service;
                    if (MyApplication.getAudioService() == null) {
                        MyApplication.setAudioService((BaseNewsAudioService) binder.getService());
                    }
                    // On every connect the service gets the playing tab's cached list and is
                    // started at that tab's current program.
                    MyApplication.getAudioService().setPlayList(mFragments.get(curPlayingFragmentIndex).getRadioCache());
                    firstStartService(mFragments.get(curPlayingFragmentIndex).getCurPlayProgramIndex());
                    binder.setRadioPlayStatusCallBack(new RadioBinder.RadioPlayStatusCallBack() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onChangeAudio(int index) {

                        }

                        @Override
                        public void onBuffer(boolean buffing) {

                        }

                        // When the service reports closing, this fragment unbinds and drops the
                        // global reference, so the next changePlayUrl binds again.
                        @Override
                        public void onClose() {
                            UnBindAudioService();
                            MyApplication.setAudioService(null);
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            // BIND_AUTO_CREATE creates the service if it is not already running.
            getActivity().bindService(new Intent(getActivity(), BaseNewsAudioService.class), mConnection, Context.BIND_AUTO_CREATE);
            isBindService = true;
        }
    }

    private void UnBindAudioService() {
        if (isBindService) {
            getActivity().unbindService(mConnection);
            isBindService = false;
        }
    }

    /**
     * typeid 0 restarts the current program and clears isLive; typeid 1 toggles play/pause when
     * already live, otherwise restarts and sets isLive. With no service, both bind first; typeid 1
     * also sends a start straight away, while typeid 0 leaves the start to onServiceConnected.
     */
    private void changePlayUrl(int typeid) {
        if (typeid == 0) {
            if (MyApplication.getAudioService() != null) {
                isLive = false;
                firstStartService(mFragments.get(curPlayingFragmentIndex).getCurPlayProgramIndex());
            } else {
                isLive = false;
                BindAudioService();
            }
        } else if (typeid == 1) {
            if (MyApplication.getAudioService() != null) {
                if (isLive) {
                    MyApplication.getAudioService().playPause();
                } else {
                    firstStartService(mFragments.get(curPlayingFragmentIndex).getCurPlayProgramIndex());
                    isLive = true;
                }
            } else {
                BindAudioService();
                isLive = true;
                firstStartService(mFragments.get(curPlayingFragmentIndex).getCurPlayProgramIndex());
            }
        }
    }

    private void checkCurPlayingFragment() {
        // Compares an index with a view id, which works because setRadioButtonId gave each button
        // its position as id. On a switch, the old tab's live marker is cleared with -1 and the
        // service gets the new tab's list.
        if (curPlayingFragmentIndex != radio_top.getCheckedRadioButtonId()) {
            mFragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
            curPlayingFragmentIndex = radio_top.getCheckedRadioButtonId();
            if (MyApplication.getAudioService() != null) {
                MyApplication.getAudioService().setPlayList(mFragments.get(curPlayingFragmentIndex).getRadioCache());
            }
        }
    }

    /**
     * Playback is started or redirected with a startService intent carrying the program index as
     * radio_service_send_index.
     */
    private void firstStartService(int curplayIndex) {
        Intent firstIntent = new Intent(getActivity(), BaseNewsAudioService.class);
        firstIntent.putExtra("radio_service_send_index", curplayIndex);
        getActivity().startService(firstIntent);
    }

    public static RadioFragment newInstance() {
        RadioFragment fragment = new RadioFragment();
        fragment.setMulti(false);
        return fragment;
    }

    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SmartContent.BC_BRO_GROGRAM_CHANGE);
        // Registered on the activity, so it has to be paired with the unregister in onDestroyView.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * A tab's first visit adds it to radio_fl, hiding the current tab if one exists; later visits
     * only hide and show, so each tab keeps its fragment and state. The first call, with curIndex
     * -1 and index 0, takes the add branch.
     */
    private void replaceFragment(int checkId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!mFragments.get(checkId).isAdded()) {
            try {
                if (curIndex != -1) {
                    transaction.hide(mFragments.get(curIndex)).add(R.id.radio_fl, mFragments.get(checkId));
                } else {
                    transaction.add(R.id.radio_fl, mFragments.get(checkId));
                }
                transaction.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            transaction.hide(mFragments.get(curIndex));
            transaction.show(mFragments.get(checkId));
        }
        transaction.commit();
        curIndex = checkId;
    }

    private void setRadioButtonId() {
        // Replaces layout ids with 0..n-1 so checked ids index mFragments; this must run before
        // any button is checked.
        for (int i = 0; i < radio_top.getChildCount(); i++) {
            radio_top.getChildAt(i).setId(i);
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The listener is set and ids renumbered before lazyLoad, since finishLoadData checks
        // button 0.
        radio_top.setOnCheckedChangeListener(this);
        setRadioButtonId();
        registerBroadCast();

        // lazyLoad returns early unless this inherited flag is set.
        isViewCreated = true;
        // 数据懒加载
        lazyLoad();
    }

    @Override
    protected void finishLoadData() {
        // 隐藏数据加载动画
        hideLoading();
        if (mlist != null && mlist.getStatus() == 1 && mlist.getData().size() > 0) {
            LiveUrl = mlist.getData().get(0).getLive();
            // Seven tabs, for day_of_day called with 0, -1, … -6, all using the first entry's live
            // id and stream URL.
            for (int i = 0; i < 7; i++) {
                mFragments.add(ListRadioProgramFragMent.newInstance(
                        mlist.getData().get(0).getLiveid(), DateUtil.day_of_day(-i), true, LiveUrl));
            }
        }
        // Selecting button 0 triggers onCheckedChanged, which adds the first tab; if no data was
        // loaded, mFragments stays empty and this is skipped.
        if (!mFragments.isEmpty()) {
            radio_top.check(0);
        }
    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_radio_layout;
    }

    @Override
    protected void loadData() {
        // The request signature is an MD5 of the time value, the app's API token and
        // "getlivelist"; the same time value is also sent as a parameter.
        String tempstr = StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getlivelist");
        RetrofitHelper.getLiveAPI()
                .getList(tempstr, DateUtil.getTempDate(), 1, 16)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // A null result keeps mlist as it was; finishLoadData then builds tabs
                            // only from a status-1, non-empty list.
                            mlist = (LiveList) o;
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure no tabs are built and the progress view is hidden.
                        hideLoading();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-checking the tab already shown does nothing.
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerBroadCast in finishCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if this fragment is bound; the service reference held in MyApplication is
        // left in place.
        UnBindAudioService();
    }

    /**
     * 数据懒加载
     */
    @Override
    protected void lazyLoad() {
        // Loads only when the view exists and the fragment is visible; after the first load
        // isViewCreated is cleared, so later calls return early until finishCreateView sets it
        // again.
        if (!isViewCreated || !isVisibleToUser) {
            return;
        }
        if (!isInit) {
            showLoading();
            loadData();
            isViewCreated = false;
            isInit = true;
        } else {
            // 已经加载过，直接显示数据
            finishLoadData();
        }
    }
}
