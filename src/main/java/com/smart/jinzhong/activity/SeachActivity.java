/*
 * Hosts a news list fragment on a search screen and passes the typed keyword to it when the search
 * button is pressed. initViews puts the fragment into the seach_fl container, wires the back and
 * search buttons and sets the title. The fragment does the querying through its seach method, so
 * the fragment reference is the only state the activity keeps. The load and toolbar hooks from the
 * base class are left empty.
 */
package com.smart.jinzhong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.fragment.NewslistFragment;

public class SeachActivity extends RxBaseActivity {
    /**
     * Kept so each search click hands its keyword to the same fragment instance instead of
     * building a new list.
     */
    NewslistFragment newsListFragment;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.btnSearch)
    TextView btnSearch;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.main_title_back)
    ImageView mainTitleBack;
    @BindView(R.id.rlSearchFrameDelete)
    RelativeLayout rlSearchFrameDelete;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.seach_fl)
    FrameLayout seachFl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seach;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        newsListFragment = NewslistFragment.newInstance();
        // Replacing rather than adding removes any fragment already in seach_fl first, so the
        // container holds a single list.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, newsListFragment).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("全搜索");
        liveShare.setVisibility(View.GONE);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = etSearch.getText().toString();
                // The check is on the editor text itself; an empty box only shows a prompt toast,
                // and the fragment keeps its current results.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    ToastHelper.showToastShort("请输入关键字");
                } else {
                    newsListFragment.seach(keyword);
                }

            }
        });

    }

    @Override
    public void initToolBar() {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are filled here, after super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
