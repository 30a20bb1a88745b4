/*
 * Hosts the four bottom-tab pages in one container, creating them once in initDetail and switching
 * between them with hide and show so each keeps its state. onCheckedChanged maps the checked radio
 * button to a page by its position in the group, stops playback on the page being left, and adds
 * the new page on its first visit. A new intent rebuilds the activity, and Back first lets the
 * shared player leave full screen.
 */
package com.smart.jinzhong;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.fragments.audio.AudioFragment;
import com.smart.jinzhong.fragments.home.HomeFragment;
import com.smart.jinzhong.fragments.my.MyFragment;
import com.smart.jinzhong.fragments.service.ServiceFragment;
import com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部四个标签（首页、视听、服务、我的）。
 * Started with no extras; it is singleTask, and a new start recreates it so the saved colour and
 * the login state are read again.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mMainBottomRG;
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Position in mFragments of the page on screen; it is -1 until the first tab is shown, so the
     * first switch has nothing to hide and nothing to stop.
     */
    private int curIndex = -1;
    private HomeFragment homeFragment;
    private AudioFragment audioFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_tabs;
    }

    @Override
    protected void initTitleView() {
        hidetitle();
    }

    @Override
    protected void initDetail() {
        homeFragment = new HomeFragment();
        audioFragment = new AudioFragment();
        mFragments.add(homeFragment);
        mFragments.add(audioFragment);
        mFragments.add(new ServiceFragment());
        mFragments.add(new MyFragment());
        mMainBottomRG = (RadioGroup) findViewById(R.id.main_tabs);
        mMainBottomRG.setOnCheckedChangeListener(this);
        mMainBottomRG.check(R.id.tab_home);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        recreate();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button's position among the group's children is used as the page index, so the tab
        // order in the layout must match the order the pages are added to mFragments.
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index == curIndex) {
            return;
        }
        // 切换标签时停止首页和视听页正在播放的内容
        if (curIndex == 0) {
            homeFragment.stopVideo();
            homeFragment.stopMusic();
        } else if (curIndex == 1) {
            audioFragment.stopVideo();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (curIndex != -1) {
            transaction.hide(mFragments.get(curIndex));
        }
        if (mFragments.get(index).isAdded()) {
            transaction.show(mFragments.get(index));
        } else {
            // A page is added on its first visit and only shown on later ones.
            transaction.add(R.id.main_fl, mFragments.get(index));
        }
        transaction.commit();
        curIndex = index;
    }

    @Override
    public void onBackPressed() {
        // 全屏播放时先退出全屏
        if (AliPlayerVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }
}
