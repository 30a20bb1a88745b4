package com.smart.jinzhong.newproject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.fragment.LivingRoomFragment;

/**
 * One live TV channel, opened from the channel tiles of RadioTvFragment: the channel's name on top
 * and a LivingRoomFragment (player, program schedule, channels, hot videos, comments) below. The
 * intent carries "liveurl" (the stream), "type" (the channel's name) and "id" (the channel id the
 * schedule is asked for); all may be absent when the channel list had not loaded yet.
 * LivingRoomFragment calls hideTopAndBottomLive and showTop when its player enters and leaves full
 * screen.
 */
public class ChannelDetailsNewActivity extends RxBaseActivity {

    private View mTopLayout;
    private LivingRoomFragment mLivingRoomFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_details_new;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopLayout = findViewById(R.id.rl_channel_details_top);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sharing is not offered on this screen.
        findViewById(R.id.live_share).setVisibility(View.GONE);
        String name = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title)).setText(name == null ? "" : name);

        String liveUrl = getIntent().getStringExtra("liveurl");
        // A missing id arrives as 0 and a missing stream as an empty string, so LivingRoomFragment
        // is never given a null url.
        int id = getIntent().getIntExtra("id", 0);
        mLivingRoomFragment = LivingRoomFragment.newInstance(id, liveUrl == null ? "" : liveUrl);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_channel_details, mLivingRoomFragment)
                .commit();
    }

    /**
     * The player went full screen: the title bar makes room for it.
     */
    public void hideTopAndBottomLive() {
        // mTopLayout is set in initViews, so this and showTop must not be called before initViews
        // has run.
        mTopLayout.setVisibility(View.GONE);
    }

    /**
     * The player left full screen: the title bar comes back.
     */
    public void showTop() {
        mTopLayout.setVisibility(View.VISIBLE);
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
}
