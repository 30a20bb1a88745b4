/*
 * Settings screen that ties three rows to stored preferences and other screens. The switch starts
 * from the stored value, and each toggle writes it back at once with no separate save step. The
 * cache row shows its toast and then calls VideoLRUCacheUtil.checkCacheSize. The skin row only
 * opens PeelingActivity. All three views are looked up in initDetail, so the fields stay null
 * until it has run.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.util.VideoLRUCacheUtil;
import com.smart.jinzhong.utils.ActivityUtils;
import com.suke.widget.SwitchButton;

/**
 * 设置
 * Opened from MyFragment. Holds the Wi-Fi-only playback switch (pref "iswifi", "1" on and "0"
 * off, read by the players), clearing the video cache, and the theme-skin picker PeelingActivity,
 * which saves "colors" and restarts the main screen.
 */
public class SetUpActivity extends BaseActivity {

    SwitchButton swSetupWifi;
    RelativeLayout rlSetupCache;
    RelativeLayout rlSetupPeeling;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTvTextTitle("设置");
    }

    @Override
    protected void initDetail() {
        swSetupWifi = (SwitchButton) findViewById(R.id.sw_setup_wifi);
        rlSetupCache = (RelativeLayout) findViewById(R.id.rl_setup_cache);
        rlSetupPeeling = (RelativeLayout) findViewById(R.id.rl_setup_peeling);

        // Same preference and values as the switch in MyFragment.
        swSetupWifi.setChecked(sharedPreferencesHelper.getString("iswifi", "0").equals("1"));
        // The listener is attached after setChecked, so the initial state is not written back;
        // from then on each toggle stores "1" or "0".
        swSetupWifi.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sharedPreferencesHelper.putString("iswifi", "1");
                } else {
                    sharedPreferencesHelper.putString("iswifi", "0");
                }
            }
        });
        rlSetupCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown before checkCacheSize runs and does not depend on what that
                // call does.
                showToastLong("缓存已清除");
                VideoLRUCacheUtil.checkCacheSize();
            }
        });
        rlSetupPeeling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(SetUpActivity.this, PeelingActivity.class);
            }
        });
    }
}
