/*
 * Hosts a SubjectFragment for one topic under a fixed title, with a back button and a visible
 * share button. The "id" extra, which SpecialTopicActivity fills with the tapped item's jumpurl,
 * is passed to SubjectFragment.newInstance and is also appended to the share link. The "title"
 * extra becomes the share title. Views are bound by ButterKnife straight after setContentView,
 * before any listener is attached.
 */
package com.smart.jinzhong.newproject.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.share.ShareTools;
import com.smart.jinzhong.R;
import com.smart.jinzhong.fragment.SubjectFragment;

public class SpecialTopicListActivity extends AppCompatActivity {
    @BindView(R.id.fl_special_topic)
    FrameLayout flSpecialTopic;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;
    private SubjectFragment mSubjectFragment;
    private ShareTools myshare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic_list);
        ButterKnife.bind(this);
        liveShare.setVisibility(View.VISIBLE);

        myshare=new ShareTools(this);
        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing title extra shares with an empty title instead of null; the link is
                // built the same way in both branches, from the id extra with flag=1.
                if(getIntent().getStringExtra("title")!=null){
                    myshare.showShareDialog(getIntent().getStringExtra("title"), "http://www.news-site.example/wap/special_bencandy_s.php?id="+getIntent().getStringExtra("id")+"&flag=1","","",null);
                }else{
                    myshare.showShareDialog("", "http://www.news-site.example/wap/special_bencandy_s.php?id="+getIntent().getStringExtra("id")+"&flag=1","","",null);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText("专题列表");
        Log.e("getJumpurl",""+getIntent().getStringExtra("id"));
        // The fragment replaces whatever is in fl_special_topic, so the container shows only this
        // topic's content.
        mSubjectFragment = SubjectFragment.newInstance(getIntent().getStringExtra("id"));
        // fragment加载activity中
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.fl_special_topic, mSubjectFragment)
                .commit();
    }
}
