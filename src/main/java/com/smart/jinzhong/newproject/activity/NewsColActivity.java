package com.smart.jinzhong.newproject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.fragment.NewsFragment;

/**
 * One news column opened from the home page (晋中头条, 纵观天下, 县区热点, 政务信息, a section
 * header...): its title on top and a NewsFragment below, which shows the column's sub-columns as
 * tabs, or the column's own list when it has none. The callers pass "lmid" as an int and "title".
 */
public class NewsColActivity extends RxBaseActivity {

    private NewsFragment mNewsFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_col;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.live_share).setVisibility(View.GONE);
        // A missing "title" extra shows an empty title.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title == null ? "" : title);

        // Defaults to 0 when the intent has no "lmid" extra.
        int lmid = getIntent().getIntExtra("lmid", 0);
        // The column id goes straight to NewsFragment. It shows the sub-columns as tabs, or the
        // column's own list.
        mNewsFragment = NewsFragment.newInstance(lmid);
        // replace rather than add, so the container only ever holds this one fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_news_col, mNewsFragment)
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
