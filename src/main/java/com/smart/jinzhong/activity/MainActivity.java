/*
 * Hosts the app's main screen: the bottom RadioGroup's buttons are renumbered 0 to n-1, so each
 * button id is also an index into a list of five tab fragments. Each tab is added once and then
 * hidden or shown on later selections. On start the activity sends a background login with stored
 * credentials followed by a user-info request, and runs an update check at most once per calendar
 * day. The public hide/show methods collapse the bottom bar and tab headers and set a full-screen
 * flag that the back-key handler reads before applying a press-twice-to-exit rule.
 */
package com.smart.jinzhong.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.Register;
import com.smart.core.cmsdata.model.oldversion.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.SettingsCompat;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.fragment.BianMingFragment;
import com.smart.jinzhong.fragment.CircleColsFragmnet;
import com.smart.jinzhong.fragment.FragmentHome;
import com.smart.jinzhong.fragment.LivingFragment;
import com.smart.jinzhong.fragment.MyFragment;
import com.smart.jinzhong.newproject.fragment.HomePageNewFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.main_bottom)
    RadioGroup mMainBottomRG;
    /**
     * True while a player is in full screen; back presses are then consumed without starting the
     * exit countdown.
     */
    private boolean playerIsFullScreen = false;
    /**
     * Tab fragments in bottom-button order; each index equals the id that setRadioButtonId gives
     * the matching radio button.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press show the toast.
     */
    private long exitTime = 0;
    /**
     * Index of the visible tab, or -1 before the first selection, in which case replaceFragment
     * adds without hiding anything.
     */
    private int curIndex = -1;
    public FragmentHome mFragmentHome;
    public LivingFragment mLivingFragment;
    public HomePageNewFragment homePageNewFragment;

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle state) {
        // Order matters: initView renumbers the buttons and installs the listener, and
        // createFragment fills the list, both before check(0) fires onCheckedChanged and so
        // replaceFragment(0).
        initView();
        createFragment();
        mMainBottomRG.check(0);
        initLogin();
        startToUpdate();
        checkOverlayPermission();
    }

    void checkOverlayPermission(){
        if (SettingsCompat.canDrawOverlays(this)) {
        }
    }

    /**
     * Requests the profile for a session id; on status 1 the given password and session id are
     * written into the returned data object, while errors and completion are ignored.
     */
    private void GetUserInfo(final String sid, final String pwd) {
        // Signed with an MD5 of the temp date, the app api token and "userinfo"; bindToLifecycle
        // ties the request to this activity, it runs on the io scheduler and results arrive on the
        // main thread.
        RetrofitHelper.GetuserAPI()
                .getInfo(StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "userinfo"), DateUtil.getTempDate(), sid)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   User user = (User) o;
                                   if (user.getStatus() == 1) {
                                       user.getData().setPwd(pwd);
                                       user.getData().setSid(sid);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * 初始化登录
     */
    private void initLogin() {
        // Index 0 holds the user name and index 1 the password before hashing; login only starts
        // when both are non-empty.
        final String[] user = PreferencesHelper.getInstance().getUser();
        if (!StringUtil.isEmpty(user[0]) && !StringUtil.isEmpty(user[1])) {
            Map<String, String> map = new HashMap<>();
            map.put("name", user[0]);
            map.put("pwd", StringUtil.md5(user[1]));
            // Signed like GetUserInfo but with the suffix "login", while the password itself is
            // sent as its MD5 hash.
            map.put("apitoken", StringUtil.md5(DateUtil.getTempDate() + MyApplication.getInstance().getApitoken() + "login"));
            map.put("time", DateUtil.getTempDate());
            RetrofitHelper.LoginAPI()
                    .Login(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Object>() {
                                               @Override
                                               public void accept(Object response) throws Exception {
                                                   final Register register = (Register) response;
                                                   if (register.getStatus() == 1) {
                                                       // The uid and sid are persisted first, then the
                                                       // profile is fetched with the new sid and the
                                                       // unhashed stored password.
                                                       PreferencesHelper.getInstance().saveuserid(register.getData().getUid(), register.getData().getSid());
                                                       GetUserInfo(register.getData().getSid(), user[1]);
                                                   }
                                               }
                                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                    );
        }
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * 开始更新操作
     */
    private void startToUpdate() {
        //默认一天第一次走升级
        if (!PreferencesHelper.getInstance().getOpenTime().equals(DateUtil.getDateTimeYMD())) {
            // Saving today's date before the check means later launches on the same day skip it,
            // even if this check fails.
            PreferencesHelper.getInstance().saveOpenTime(DateUtil.getDateTimeYMD());
            final UpdateHelper helper = new UpdateHelper(MainActivity.this, new UpdateHelper.ChooseListener() {
                @Override
                public void ChooseCallBack(int choice) {
                    // The helper reports -1 for a failed download, shown as a short toast.
                    if (choice == -1) {
                        ToastHelper.showToastShort("下载失败");
                    }
                }
            });
            helper.checkUpdateInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the audio service is obtained through the application context,
        // while every other service lookup goes to the normal base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Listener and ids are set here, before any check call, so the ids handed to
        // onCheckedChanged match indexes into mFragments.
        mMainBottomRG.setOnCheckedChangeListener(this);
        setRadioButtonId();
        changeMargining();
    }

    /**
     * 改变RadioButton之间的margining
     */
    private void changeMargining() {
        int screenW = DisplayUtil.getScreenWidth(getApplicationContext());  //获取分辨率宽度
        // Splits the spare width of each fifth of the screen equally on both sides of a 30 dp
        // button; for example 1080 px wide at density 3 gives (216 - 90) / 2 = 63 px.
        int margin = (screenW / 5 - DisplayUtil.dp2px(getApplicationContext(), 30)) / 2;
        for (int i = 0; i < mMainBottomRG.getChildCount(); i++) {
            RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) mMainBottomRG.getChildAt(i).getLayoutParams();
            // Top and bottom margins are a fixed 13 pixels, not dp.
            lp.setMargins(margin, 13, margin, 13);
        }
    }

    /**
     * 给RadioButton设置id
     */
    private void setRadioButtonId() {
        for (int i = 0; i < mMainBottomRG.getChildCount(); i++) {
            // Child positions replace the layout ids, so checkedId is 0 for the first button, 1
            // for the second, and so on.
            mMainBottomRG.getChildAt(i).setId(i);
        }
    }

    /**
     * RadioGroup的监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-selecting the visible tab does nothing.
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }
    }

    /**
     * 创建Fragment
     */
    private void createFragment() {
        // Add order must match button order because replaceFragment indexes this list by button
        // id; home and living are also kept in fields so their pagers can be reached directly.
        mFragmentHome = new FragmentHome();
        homePageNewFragment = HomePageNewFragment.newInstance();
        mFragments.add(mFragmentHome);
        mLivingFragment = LivingFragment.newInstance();
        mFragments.add(mLivingFragment);
        mFragments.add(new CircleColsFragmnet());
        mFragments.add(BianMingFragment.newInstance());
        mFragments.add(new MyFragment());
    }

    private void replaceFragment(int checkedId) {
        // Before switching, the nested fragment of the tab being left is marked not visible: the
        // home tab's VOD fragment on page 2 or the living tab's room fragment on page 0.
        if (curIndex == 0) {
            if (mFragmentHome.mViewPager.getCurrentItem() == 2) {
                mFragmentHome.mVodFragment.setUserVisibleHint(false);
            }
        } else if (curIndex == 1) {
            if (mLivingFragment.vPager.getCurrentItem() == 0) {
                mLivingFragment.mLivingRoomFragment.setUserVisibleHint(false);
            }
        }
        // The matching nested fragment of the target tab is then marked visible; the null checks
        // skip this while that tab's pager is not set.
        if (checkedId == 0) {
            if (mFragmentHome.mViewPager != null) {
                if (mFragmentHome.mViewPager.getCurrentItem() == 2) {
                    mFragmentHome.mVodFragment.setUserVisibleHint(true);
                }
            }
        } else if (checkedId == 1) {
            if (mLivingFragment.vPager != null) {
                if (mLivingFragment.vPager.getCurrentItem() == 0) {
                    mLivingFragment.mLivingRoomFragment.setUserVisibleHint(true);
                }
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An unadded fragment is put into main_fl, hiding the current tab when one exists, and the
        // transaction goes on the back stack; later visits only hide and show the existing
        // instances.
        if (!mFragments.get(checkedId).isAdded()) {
            try {
                getSupportFragmentManager().beginTransaction();
                if (curIndex != -1) {
                    transaction.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(checkedId));
                } else {
                    transaction.add(R.id.main_fl, mFragments.get(checkedId));
                }
                transaction.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            transaction.hide(mFragments.get(curIndex));
            transaction.show(mFragments.get(checkedId));
        }
        transaction.commit();
        // curIndex changes only after commit, so the hide calls above target the tab being left.
        curIndex = checkedId;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key down events are handled here; other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!playerIsFullScreen) {
                // On the home tab with the pager on page 1, a true isCanBack consumes the press
                // without the exit countdown; otherwise the double-press rule applies.
                if (curIndex == 0 && mFragmentHome != null && mFragmentHome.mViewPager.getCurrentItem() == 1) {
                    if (mFragmentHome.mShowWapFragment.isCanBack()) {
                        curIndex = 0;
                    } else {
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            ToastHelper.showToastShort("再按一次退出程序");
                            exitTime = System.currentTimeMillis();
                        } else {
                            finish();
                        }
                    }
                } else {
                    // Example: a press at 10000 ms after one at 0 shows the toast and sets
                    // exitTime to 10000; a press at 11500 is only 1500 ms later, so the activity
                    // finishes.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ToastHelper.showToastShort("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
            }
            // Consumed in every case, including full screen, where the press does nothing at all.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collapses the bottom bar and the home tab's header and line, locks home paging, and sets the
     * flag that makes back presses do nothing.
     */
    public void hideTopAndBottom() {
        mMainBottomRG.setVisibility(View.GONE);
        mFragmentHome.mSlidingTab.setVisibility(View.GONE);
        mFragmentHome.colhome_line.setVisibility(View.GONE);
        mFragmentHome.mViewPager.setNoScroll(true);
        playerIsFullScreen = true;
    }

    /**
     * Reverses hideTopAndBottom, restoring the bar, header and paging and clearing the full-screen
     * flag.
     */
    public void showTopAndBottom() {
        mMainBottomRG.setVisibility(View.VISIBLE);
        mFragmentHome.mSlidingTab.setVisibility(View.VISIBLE);
        mFragmentHome.colhome_line.setVisibility(View.VISIBLE);
        mFragmentHome.mViewPager.setNoScroll(false);
        playerIsFullScreen = false;
    }

    /**
     * Live-tab counterpart of hideTopAndBottom, hiding the living fragment's mhsv view and locking
     * its pager.
     */
    public void hideTopAndBottomLive() {
        mMainBottomRG.setVisibility(View.GONE);
        mLivingFragment.mhsv.setVisibility(View.GONE);
        mLivingFragment.vPager.setNoScroll(true);
        playerIsFullScreen = true;
    }

    /**
     * Reverses hideTopAndBottomLive and clears the full-screen flag so back presses count toward
     * exit again.
     */
    public void showTopAndBottomLive() {
        mMainBottomRG.setVisibility(View.VISIBLE);
        mLivingFragment.mhsv.setVisibility(View.VISIBLE);
        mLivingFragment.vPager.setNoScroll(false);
        playerIsFullScreen = false;
    }

}
