package com.smart.jinzhong;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.jinzhong.newproject.fragment.NewsListNewFragment;

/**
 * A column's news, opened from the oldest 政务 and 乡镇 screens (ZhengWuFragment,
 * XiangZhengFragment): the column's name on top ("send_title") and its news list with its banner
 * below, for the column id "send_int". "send_string" names what to show; "new_infor", the only
 * kind the callers send, is the column's news.
 */
public class InformationActivity extends RxBaseActivity {

    public static final String TYPE_NEWS = "new_infor";

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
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
        // A missing title shows as empty text rather than null.
        String title = getIntent().getStringExtra("send_title");
        ((TextView) findViewById(R.id.title)).setText(title == null ? "" : title);

        String type = getIntent().getStringExtra("send_string");
        // A missing "send_int" gives column 0; the id goes to the fragment both as its decimal
        // string and as the number.
        int lmid = getIntent().getIntExtra("send_int", 0);
        // A missing "send_string" counts as news; any other value leaves the fl_information
        // container empty.
        if (type == null || TYPE_NEWS.equals(type)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_information, NewsListNewFragment.newInstance(String.valueOf(lmid), lmid))
                    .commit();
        }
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
