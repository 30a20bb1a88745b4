/*
 * Shows one channel's program schedule for a given date and lets the user switch playback to a
 * program. loadData fetches the schedule on an IO thread and hands it to the main thread.
 * getDataOk turns each entry's enabled code into a display state and copies the entries into
 * mList, which the adapter reads. A tap on a row whose state allows it updates the adapter and
 * broadcasts that row's mp4 address and state under the program-change action.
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
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.LivePlayerListViewAdapter;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.newproject.bean.ChannelDetailsLiveListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListLiveProgramFragMent extends RxLazyFragment {

    @BindView(R.id.list_view)
    ListView listview;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    /**
     * getDataOk clears and refills this list instead of assigning a new one, so the reference
     * handed to the adapter in finishCreateView stays the one holding current data.
     */
    private List<ChannelDetailsLiveListBean.ListBean> mList = new ArrayList<>();
    private int id;
    private String playDate; //日期date
    private int loadType;

    private boolean isFirst = false;
    private boolean stopData = false;
    private boolean isIdRight = false;
    private LivePlayerListViewAdapter mAdapter;
    private boolean isLastProgram=false;
    /**
     * Position of the last accepted tap; it is written only by the click listener.
     */
    private  int curPlayProgramIndex;


    /**
     * Maps each entry's enabled code, a numeric string, to the state used by the list and the
     * click handler: 2 becomes 0 (ended), 1 becomes 1 (playing), and anything else becomes 2 (not
     * started). A null or empty list leaves the rows and the adapter untouched.
     */
    private void getDataOk(List<ChannelDetailsLiveListBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // For example, an entry with enabled "2" gets state 0 and stays tappable, because
                // the click handler rejects only states 2 and 3.
                if (Integer.parseInt(list.get(i).getEnabled())==2) { //已结束
                    list.get(i).setState(0);
                } else if (Integer.parseInt(list.get(i).getEnabled())==1) { //播放中
                    list.get(i).setState(1);
                    list.get(i).setPlaying(true);
                    // Scrolls to the playing row. If several rows report 1, the last one wins
                    // because the loop runs forward.
                    listview.setSelection(i);
                } else {  //未开始
                    list.get(i).setState(2);
                }
            }
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The channel id and date are set straight on the new instance; loadData later sends them as
     * the request parameters.
     */
    public static ListLiveProgramFragMent newInstance(int id, String playDate, boolean isFirst) {
        ListLiveProgramFragMent f = new ListLiveProgramFragMent();
        f.id = id;
        f.playDate = playDate;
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

    /**
     * Passes the index to the adapter's changeData; the click listener calls this before
     * broadcasting.
     */
    public void changeLiveProgramState(int index){
         mAdapter.changeData(index);
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapter has to exist before loadData runs, because getDataOk and finishLoadData both
        // call notifyDataSetChanged on it.
        mAdapter = new LivePlayerListViewAdapter(getActivity(), mList, listview);
        listview.setAdapter(mAdapter);
        showProgress();
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rows in state 2 (not started) and state 3 are ignored, while ended (0) and
                // playing (1) rows pass.
                if (mList.get(position).getState() != 2 && mList.get(position).getState() != 3 ) {//不能点击未播出
                    curPlayProgramIndex=position;
                    changeLiveProgramState(position);
                    // A receiver gets the mp4 address under send_string and the row state under
                    // send_int, so it can tell a playing row (1) from an ended one (0).
                    Intent intent = new Intent(SmartContent.BC_LIVE_GROGRAM_CHANGE);
                    intent.putExtra("send_string", mList.get(position).getMp4());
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

    @Override
    public int getLayoutResId() {
        return R.layout.live_play_list;
    }


    @Override
    protected void loadData() {
        // The channel id goes under the key aid and the date string under the key data.
        HashMap<String, Object> map = new HashMap<>();
        map.put("aid",id);
        map.put("data",playDate);
        // bindToLifecycle ties the request to this fragment's lifecycle. The callbacks run on the
        // main thread, which is where listview and the adapter may be touched.
        RetrofitHelper.getJinZhongApi()
                .getPlayBill(map)
                .compose(this.<ChannelDetailsLiveListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {

                        if (response != null) {
                            ChannelDetailsLiveListBean data = (ChannelDetailsLiveListBean) response;
                            if (data.getStatus() == 1) { //数据成功回调
                                getDataOk(data.getList());
                            }
                        }

                        // This runs whether or not the status was 1, and also for a null response,
                        // so the adapter is refreshed either way.
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // hideProgress is empty here, so a failed request leaves the list as it
                        // was.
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
