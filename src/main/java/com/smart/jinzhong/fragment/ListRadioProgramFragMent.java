/*
 * Shows a radio channel's program schedule for one date, marks the program now on air with the
 * channel's live stream address, and broadcasts a tapped program's audio address to a listener.
 * loadData signs and sends the schedule request. Its main-thread callback passes the entries to
 * getDataOk, which sets each row's state, fills mList for the adapter, and rebuilds radioCache as
 * Audio items in the same order. Other code can read radioCache and curPlayProgramIndex through
 * the getters to find the tapped row's audio.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.RadioPlayerListViewAdapter;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;

import general.smart.uicompotent.radioservice.Audio;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ListRadioProgramFragMent extends RxLazyFragment {

    @BindView(R.id.list_view)
    ListView listview;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    private List<ProgramInfoList.LiveProgram> mList = new ArrayList<>();
    /**
     * Holds one Audio per program, in list order, so an index into mList also indexes this list;
     * getDataOk rebuilds it on every successful load.
     */
    private List<Audio> radioCache= new ArrayList<>();
    private int id;
    private String playDate; //日期date
    private int loadType;
    /**
     * The live stream address given to newInstance; getDataOk writes it as the record of whichever
     * program is currently playing.
     */
    private String liveurl;
    private boolean isFirst = false;
    private boolean stopData = false;
    private boolean isIdRight = false;
    private RadioPlayerListViewAdapter mAdapter;
    private boolean isLastProgram=false;
    /**
     * Holds the last tapped position and stays 0 until a row is tapped.
     */
    private  int curPlayProgramIndex;


    /**
     * Uses the same enabled-to-state mapping as the video list, but here enabled is an int: 2
     * becomes 0 (ended), 1 becomes 1 (playing), and any other value becomes 2 (not started). A
     * null or empty list changes nothing, radioCache included.
     */
    private void getDataOk(List<ProgramInfoList.LiveProgram> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getEnabled() == 2) { //已结束
                    list.get(i).setState(0);
                } else if (list.get(i).getEnabled() == 1) { //播放中
                    list.get(i).setState(1);
                    // The on-air program's record is replaced by liveurl, so tapping it and
                    // reading its cache entry both give the live stream instead of a recording.
                    list.get(i).setRecord(liveurl);
                    list.get(i).setPlaying(false);
                    listview.setSelection(i);
                } else {  //未开始
                    list.get(i).setState(2);
                }
            }
            mList.clear();
            mList.addAll(list);
            //设置播放缓存
            radioCache.clear();
            if(list!=null&&list.size()>0){
                for(int i=0;i<list.size();i++) {
                    Audio audio = new Audio();
                    audio.setId(list.get(i).getSeq());
                    audio.setTitle(list.get(i).getTitle());
                    audio.setPath(list.get(i).getRecord());
                    radioCache.add(audio);
                }
            }

            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Receives the live stream address along with the channel id and date; all four values are set
     * straight on the new instance.
     */
    public static ListRadioProgramFragMent newInstance(int id, String playDate, boolean isFirst,String liveurl) {
        ListRadioProgramFragMent f = new ListRadioProgramFragMent();
        f.id = id;
        f.playDate = playDate;
        f.liveurl=liveurl;
        f.isFirst = isFirst;
        f.setMulti(true);
        return f;
    }

    // no progress indicator is shown for this list
    @Override
    protected void showProgress() {
    }

    @Override
    protected void hideProgress() {
    }

    public void changeLiveProgramState(int index){
         mAdapter.changeData(index);
    }

    @Override
    public void finishCreateView(Bundle state) {
        mAdapter = new RadioPlayerListViewAdapter(getActivity(), mList, listview);
        listview.setAdapter(mAdapter);
        showProgress();
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only ended (0) and playing (1) rows react. Not-started rows are skipped, because
                // they have no record yet.
                if (mList.get(position).getState() == 0 || mList.get(position).getState()==1 ) {
                    curPlayProgramIndex=position;
                    changeLiveProgramState(position);
                    // Sends the row's record under send_string, which for the playing row is
                    // liveurl, and its state under send_int.
                    Intent intent = new Intent(SmartContent.BC_BRO_GROGRAM_CHANGE);
                    intent.putExtra("send_string", mList.get(position).getRecord());
                    intent.putExtra("send_int",mList.get(position).getState());
                    getActivity().sendBroadcast(intent);
                }




            }
        });
    }

    @Override
    protected void finishLoadData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void finishLoadMoreData() {
    }


    /**
     * Holds the position of the last accepted tap, and 0 if nothing has been tapped yet.
     */
    public int getCurPlayProgramIndex() {
        return curPlayProgramIndex;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.radio_play_list;
    }

    /**
     * Returns the field itself, so the caller sees later rebuilds, and getDataOk clears whatever
     * list it holds.
     */
    public List<Audio> getRadioCache() {
        return radioCache;
    }

    /**
     * Replaces the list reference; the next successful load clears and refills the list passed in
     * here.
     */
    public void setRadioCache(List<Audio> radioCache) {
        this.radioCache = radioCache;
    }



    @Override
    protected void loadData() {
                // The first argument is an MD5 of the temp date, the app's API token and the
                // literal "getplaybill". The same temp date is sent alongside it, then the channel
                // id and date.
                RetrofitHelper.getProgramAPI()
                        .getProgramList(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "getplaybill"), DateUtil.getTempDate(), id, playDate )
                        .compose(this.<ProgramInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {

                        if (response != null) {
                            ProgramInfoList data = (ProgramInfoList) response;
                            if (data.getStatus() == 1) { //数据成功回调
                                getDataOk(data.getData());
                            }
                        }

                        // Refreshes the adapter after every response, even a null one or one whose
                        // status is not 1.
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgress();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                        hideProgress();
                    }
                });

    }
}
