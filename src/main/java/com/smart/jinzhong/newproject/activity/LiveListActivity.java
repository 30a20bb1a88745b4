/*
 * Hosts an InteractionFragment in the fl_live_list container under a fixed title, with the back
 * control closing the activity.
 */
package com.smart.jinzhong.newproject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.fragment.InteractionFragment;

public class LiveListActivity extends RxBaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    private InteractionFragment mInteractionFragment;
    @BindView(R.id.fl_live_list)
    FrameLayout flLiveList;
    private int lmid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveListActivity.this.finish();
            }
        });
        title.setText("娱乐直播");

        // lmid comes from the launching Intent, defaults to 0 when that extra is absent, and is
        // passed straight to InteractionFragment.newInstance.
        lmid = getIntent().getIntExtra("lmid", 0);

        mInteractionFragment = InteractionFragment.newInstance(lmid);

        // The fragment replaces whatever fills fl_live_list, so a repeated initViews swaps in a
        // new instance rather than stacking another one.
        getSupportFragmentManager().openTransaction()
                .replace(R.id.fl_live_list, mInteractionFragment)
                .commit();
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
