/*
 * Hosts a tab strip and a ViewPager of four content pages, with the tab strip colored by a saved
 * preference. initDetail calls initView first, which creates the lists and adapter, links the tab
 * strip to the pager and paints its background from the stored "colors" value. It then calls
 * getList, which fills the titles, builds one child fragment per title into the shared
 * fragmentList and refreshes the pager. The page listener and stopVideo both reach into
 * fragmentList by index, so they depend on the order in which getList adds pages. The sid read
 * from preferences is re-read when an "update" event arrives.
 */
package com.smart.jinzhong.fragments.audio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.ChangeClarityActivity;
import com.smart.jinzhong.adapter.ViewpagerAdapter;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.TitleDate;
import com.smart.jinzhong.fragments.home.BroadcastFragment;
import com.smart.jinzhong.fragments.home.DspFragment;
import com.smart.jinzhong.fragments.home.SkyClassFragment;
import com.smart.jinzhong.views.TableLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioFragment extends BaseFragment {

    TextView button1;
    TextView button2;
    TableLayout recyclerAudioTabLayout;
    ViewPager audioViewpager;
    Unbinder unbinder;
    private List<TitleDate> titleDateList;
    private List<Fragment> fragmentList;
    private ViewpagerAdapter viewpagerAdapter;
    public String sid;
    /**
     * This initial value is replaced in initView by the stored preference.
     */
    private String colors="蓝";
    public int titleindex=0;
    @Override
    protected int getContentViewId() {
        return R.layout.audio_fragment;
    }


    @Override
    protected void initDetail() {

        // initView must run before getList, because getList adds to titleDateList and fragmentList
        // and notifies viewpagerAdapter, all of which initView creates; reversing the calls throws
        // a NullPointerException.
        initView();
        getList();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // The binding fills the view fields through AudioFragment_ViewBinding; they stay null
        // until this runs and are nulled again when onDestroyView unbinds.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind once per bind; a second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void initView(){
        fragmentList = new ArrayList<>();
        titleDateList = new ArrayList<>();
        // The adapter holds this same fragmentList instance, so pages that getList adds to the
        // list later appear after notifyDataSetChanged.
        viewpagerAdapter = new ViewpagerAdapter(getFragmentManager(), fragmentList);
        audioViewpager.setAdapter(viewpagerAdapter);
        recyclerAudioTabLayout.setUpWithViewPager(audioViewpager);
        recyclerAudioTabLayout.setmTabTextColor(getResources().getColor(R.color.whit));
        recyclerAudioTabLayout.setLinMain(50);
        // Any stored value that setColors does not match, such as the empty default, gives the
        // fallback color.
        colors=sharedPreferencesHelper.getString("colors", "");
        sid=sharedPreferencesHelper.getString("sid", "");
        Log.e("TAG:", "initView: ===" + colors );
        if (colors!=null){
            setColors(colors);
        }else {
            setColors(colors);
        }
    }

    /**
     * With sticky delivery, the last posted sticky EventMessage also reaches this method when the
     * fragment is registered, not only events posted afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvenMainThread(EventMessage event) {
        if (event.getMsg().equals("update")){
            sid=sharedPreferencesHelper.getString("sid", "");
        }
    }

    /**
     * 根据获取到的佩色判断颜色
     */
    public void setColors(String setCol){
        // Each recognised name maps to one color resource; for example "紫" selects R.color.zi, and
        // any other string falls to default and uses R.color.red.
        switch (setCol){
            case "蓝":
                recyclerAudioTabLayout.setBackgroundColor(getResources().getColor(R.color.lan));
                break;
            case "紫":
                recyclerAudioTabLayout.setBackgroundColor(getResources().getColor(R.color.zi));
                break;
            case "绿":
                recyclerAudioTabLayout.setBackgroundColor(getResources().getColor(R.color.lv));
                break;
            case "黄":
                recyclerAudioTabLayout.setBackgroundColor(getResources().getColor(R.color.huang));
                break;
            case "青":
                recyclerAudioTabLayout.setBackgroundColor(getResources().getColor(R.color.qing));
                break;
            case "红":
                recyclerAudioTabLayout.setBackgroundColor(getResources().getColor(R.color.hong));
                break;
            default:
                recyclerAudioTabLayout.setBackgroundColor(getResources().getColor(R.color.red));
                break;
        }
    }

    @Override
    public void onMessageEventPostThread(EventMessage msg) {
        super.onMessageEventPostThread(msg);
    }

    //添加数据
    public void getList(){
        // Stops a second call on the same lists from adding another four titles and duplicate
        // pages.
        if (titleDateList.size()>0){
            return;
        }
        TitleDate titleDate1=new TitleDate();
        titleDate1.setName("电视栏目");
        titleDateList.add(titleDate1);

        TitleDate titleDate2=new TitleDate();
        titleDate2.setName("广播栏目");
        titleDateList.add(titleDate2);

        TitleDate titleDate3=new TitleDate();
        titleDate3.setName("直播");
        titleDateList.add(titleDate3);

        TitleDate titleDate4=new TitleDate();
        titleDate4.setName("空中课堂");
        titleDateList.add(titleDate4);

        // The index decides the page type: 0 is AudioTvFragment, 1 BroadcastFragment, 2
        // LiveFragment and 3 SkyClassFragment. The default DspFragment branch is reached only if
        // more than four titles are listed. Each page receives its title under the key
        // "goodTypeId".
        for (int i = 0; i <titleDateList.size() ; i++) {
            switch (i){
                case 0:
                    AudioTvFragment f2=new AudioTvFragment();
                    Bundle b2=new Bundle();
                    b2.putString("goodTypeId", titleDateList.get(i).getName());
                    f2.setArguments(b2);
                    fragmentList.add(f2);
                    break;
                case 1:
                    BroadcastFragment f1=new BroadcastFragment();
                    Bundle b1=new Bundle();
                    b1.putString("goodTypeId", titleDateList.get(i).getName());
                    f1.setArguments(b1);
                    fragmentList.add(f1);
                    break;
                case 2:
                    LiveFragment f3=new LiveFragment();
                    Bundle b3=new Bundle();
                    b3.putString("goodTypeId", titleDateList.get(i).getName());
                    f3.setArguments(b3);
                    fragmentList.add(f3);
                    break;
                case 3:
                    SkyClassFragment f4=new SkyClassFragment();
                    Bundle b4=new Bundle();
                    b4.putString("goodTypeId", titleDateList.get(i).getName());
                    f4.setArguments(b4);
                    fragmentList.add(f4);
                    break;
                default:
                    DspFragment f=new DspFragment();
                    Bundle b=new Bundle();
                    b.putString("goodTypeId", titleDateList.get(i).getName());
                    f.setArguments(b);
                    fragmentList.add(f);
                    break;
            }
        }

        // Tells the pager about the four new pages, then links the tab strip again so it picks up
        // the filled adapter.
        viewpagerAdapter.notifyDataSetChanged();
        recyclerAudioTabLayout.setUpWithViewPager(audioViewpager);
        audioViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // Selecting any page other than index 1 calls onStop on the BroadcastFragment, and
                // the cast requires it to sit at index 1 as added above.
                if (position!=1){
                    ((BroadcastFragment) fragmentList.get(1)).onStop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void stopVideo(){
        // Returns early when getList has not built any pages yet, for example if this is called
        // before initDetail.
        if (fragmentList==null||fragmentList.size()==0){
            return;
        }
        ((BroadcastFragment) fragmentList.get(1)).onStopMusic();
    }



    public void onViewClicked(View view) {
        int vid = view.getId();
        // button2 is also routed here by the binding, but it matches no branch, so a click on it
        // does nothing.
        if (vid == R.id.button1) {
            startActivity(new Intent(getContext(),ChangeClarityActivity.class));

        }
    }
}
