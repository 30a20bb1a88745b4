/*
 * Main screen with five bottom tabs: home, news, live, convenience and mine. Each tab swaps its
 * fragment into the frame layout. initViews sets up the tabs and the weather and search buttons,
 * then tries a silent login with the stored credentials and starts an update check. EventBus
 * messages with codes 1 to 3 switch tabs from elsewhere. hideTopAndBottom and showTopAndBottom
 * hide the bars for a full-screen player and set the flag that the back-key handler reads.
 * Pressing back twice within two seconds closes all activities and ends the process.
 */
package com.smart.jinzhong.newproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.SeachActivity;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.fragment.LivingRoomFragment;
import com.smart.jinzhong.fragment.MyFragment;
import com.smart.jinzhong.newproject.bean.UserResultBean;
import com.smart.jinzhong.newproject.event.MessageEvent;
import com.smart.jinzhong.newproject.fragment.BianMingNewFragment;
import com.smart.jinzhong.newproject.fragment.HomePageNewFragment;
import com.smart.jinzhong.newproject.fragment.NewsFragment;
import com.smart.jinzhong.newproject.fragment.RadioTvFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 * */

public class HomePageActivity extends RxBaseActivity {

    @BindView(R.id.fl_homepage)
    FrameLayout flHomepage;
    @BindView(R.id.tl_homepage)
    CommonTabLayout tlHomepage;
    @BindView(R.id.iv_main_activity_weather)
    ImageView ivMainActivityWeather;
    @BindView(R.id.tv_main_activity_search)
    TextView tvMainActivitySearch;
    @BindView(R.id.rl_home_top)
     RelativeLayout rl_home_top;
    /**
     * True while the top bar and tab bar are hidden; while it is true the back key is consumed
     * without exiting.
     */
    private boolean playerIsFullScreen = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    /**
     * Its visibility hint follows whether tab index 2 is the selected tab.
     */
    private LivingRoomFragment mLivingRoomFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles, selected icons and unselected icons are parallel arrays; entry i of each forms tab
     * i, so all three must keep the same length and order.
     */
    private String[] mTitles = {"首页", "资讯", "直播", "便民", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_home_g, R.mipmap.icon_news_gray,
            R.mipmap.icon_live_gray, R.mipmap.icon_bianming_gray, R.mipmap.icon_mine_gray};
    private int[] mIconSelectIds = {
            R.mipmap.icon_home_page, R.mipmap.icon_news,
            R.mipmap.icon_live, R.mipmap.icon_bianming, R.mipmap.icon_mine};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Builds the tab list and fragments in tab order. The order of the adds must match mTitles,
     * because setTabData pairs entry i of both lists.
     */
    private void initFragment() {
        // Sets up the top-bar click listeners before the tabs are built.
        initListener();
        mFragments.add(HomePageNewFragment.newInstance());
        mFragments.add(NewsFragment.newInstance(1));
        mLivingRoomFragment = new LivingRoomFragment();
        mFragments.add(new RadioTvFragment());
        mFragments.add(BianMingNewFragment.newInstance());
        mFragments.add(new MyFragment());

        // Builds one tab entry per title: tab 0 is "首页" with icon_home_page when selected and
        // icon_home_g when not.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Hands the tabs and fragments to the tab layout, which shows the selected fragment inside
        // fl_homepage.
        tlHomepage.setTabData(mTabEntities, this, R.id.fl_homepage, mFragments);
        tlHomepage.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting tab 2 marks the living-room fragment visible, and any other tab marks
                // it hidden.
                if (mLivingRoomFragment != null) {
                    if (position == 2) {
                        mLivingRoomFragment.setUserVisibleHint(true);
                    } else {
                        mLivingRoomFragment.setUserVisibleHint(false);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void initListener() {
        ivMainActivityWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, WeatherActivity.class));
            }
        });
        tvMainActivitySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, SeachActivity.class));
            }
        });
    }

    //初始化登录
    private void initLogin() {
        // The stored user is read as username at index 0 and password at index 1.
        final String user[] = PreferencesHelper.getInstance().getUser();
        // Login is attempted only when both the username and the password are non-empty; otherwise
        // the app stays logged out.
        if (!StringUtil.isEmpty(user[0]) && !StringUtil.isEmpty(user[1])) {
            Map<String, String> map = new HashMap<>();
            map.put("username", user[0]);
            map.put("password", user[1]);
            RetrofitHelper.getJinZhongNewApi().Login(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            // The response is cast straight to UserResultBean, and only status 1
                            // counts as a successful login.
                            UserResultBean user2 = (UserResultBean) response;
                            if (user2.getStatus() == 1) {
                                // The stored password is copied into the returned user, so the
                                // saved record and the current user both keep it.
                                user2.getUser().setPassword(user[1]);//对象保存密码
                                PreferencesHelper.getInstance().saveNewUser(user2.getUser().getUsername(),user2.getUser().getPassword(),
                                          user2.getUser().getUid(), user2.getUser().getIcon()+"",user2.getUser().getSid());
                                MyApplication.getInstance().setCurrentUser(user2.getUser());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        // Login errors are ignored, so a failed silent login leaves the user
                        // logged out without any message.
                        @Override
                        public void accept(Throwable e) throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    private void startToUpdate() {
        UpdateHelper helper = new UpdateHelper(this, new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int state) {
                // Only state -1 is reported to the user, as the "下载失败" (download failed) toast.
                if (state == -1) {
                    ToastHelper.showToastShort("下载失败");
                }
            }
        });
        helper.checkUpdateInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Order matters: the tabs and listeners are set up before the login request and the update
        // check begin.
        initFragment();
        initLogin();
        startToUpdate();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Called for the full-screen player; it hides both bars and sets the flag that stops the back
     * key from exiting.
     */
    public void hideTopAndBottom() {
        rl_home_top.setVisibility(View.GONE);
        tlHomepage.setVisibility(View.GONE);
        playerIsFullScreen = true;
    }
    public void showTopAndBottom() {
        rl_home_top.setVisibility(View.VISIBLE);
        tlHomepage.setVisibility(View.VISIBLE);
        playerIsFullScreen = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering here lets Event receive tab-switch messages; onDestroy unregisters to pair
        // with it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Code 2 opens tab 2 and marks the living-room fragment visible; codes 1 and 3 just switch
        // tabs, and other codes are ignored.
        if (event.getMessage() == 2) {
            tlHomepage.setCurrentTab(2);
            if (mLivingRoomFragment != null) {
                mLivingRoomFragment.setUserVisibleHint(true);
            }
        } else if (event.getMessage() == 1) {
            tlHomepage.setCurrentTab(1);
        } else if (event.getMessage() ==3){
         tlHomepage.setCurrentTab(3);
     }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only the back key is handled here; every other key goes to the default handling and its
        // result is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // While the player is full screen, back is still reported as handled, so it neither
            // exits nor shows the toast.
            if (!playerIsFullScreen) {
                // Example: a press at t=10000 ms shows the toast and stores 10000. A second press
                // at 11500 ms is only 1500 ms later, so the app exits; at 12500 ms it would show
                // the toast again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastHelper.showToastShort("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    // All activities are removed before the process is killed, so nothing stays on
                    // the back stack.
                    removeALLActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


}
