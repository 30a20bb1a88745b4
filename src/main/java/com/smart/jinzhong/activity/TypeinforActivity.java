/*
 * Hosts one fragment chosen by a type name passed in the launch intent, under a title and with a
 * back button. initViews reads the title, a numeric id and the type from the extras and builds the
 * matching fragment. It passes the id to that fragment where the fragment takes one and puts it in
 * the seach_fl container. Only the AppInfoFragment branch makes the share button visible.
 */
package com.smart.jinzhong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.share.ShareTools;
import com.smart.jinzhong.R;
import com.smart.jinzhong.fragment.AppInfoFragment;
import com.smart.jinzhong.fragment.CircleLifeFragment;
import com.smart.jinzhong.fragment.FragmentColNews;
import com.smart.jinzhong.fragment.GovAffairsFragment;
import com.smart.jinzhong.fragment.InteractionFragment;
import com.smart.jinzhong.fragment.ListBLCommentFragment;
import com.smart.jinzhong.fragment.ListCommentFragment;
import com.smart.jinzhong.fragment.ListTalkaboutFragment;

public class TypeinforActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    private String title;
    /**
     * Id from the send_int extra; Bundle.getInt yields 0 when the extra is absent.
     */
    private int  id=0;
    private String  type;
    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }

    @Override
    public void initToolBar() {

    }
    private ShareTools myshare;
    private String liveurl;
    @BindView(R.id.live_share)
    ImageView live_share;
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent must carry extras and a non-null send_fragmenttype, since both are
        // dereferenced here; send_int_string falls back to an empty string.
        title=getIntent().getExtras().getString("send_title");
        id=getIntent().getExtras().getInt("send_int");
        type=getIntent().getExtras().getString("send_fragmenttype");
        liveurl = getIntent().getExtras().getString("send_int_string", "");
        myshare=new ShareTools(this);
        // Type names are matched exactly and in order. SubjectFragment and any unknown name add no
        // fragment and leave the container as the layout has it, while the title and back button
        // are still set.
        if(type.equals("GovAffairsFragment")){
            GovAffairsFragment GovAffairsFragment=new GovAffairsFragment();
            GovAffairsFragment.setmLmID(id);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, GovAffairsFragment).commit();
        }else if(type.equals("InteractionFragment")){
            InteractionFragment InteractionFragment=new InteractionFragment();
            InteractionFragment.setmLmID(id);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, InteractionFragment).commit();
        }else if(type.equals("ListCommentFragment")){
            ListCommentFragment ListCommentFragment=new ListCommentFragment();
            ListCommentFragment.setmLmID(id);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, ListCommentFragment).commit();
        }else if(type.equals("ListBLCommentFragment")){
            ListBLCommentFragment ListBLCommentFragment=new ListBLCommentFragment();
            ListBLCommentFragment.setmLmID(id);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, ListBLCommentFragment).commit();
        }else if(type.equals("FragmentColNews")){
            // FragmentColNews, ListTalkaboutFragment and CircleLifeFragment receive the id through
            // newInstance rather than a setter.
            FragmentColNews FragmentColNews= com.smart.jinzhong.fragment.FragmentColNews.newInstance(id,false);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, FragmentColNews).commit();
        }else if(type.equals("SubjectFragment")){
        }else if(type.equals("ListTalkaboutFragment")){
            ListTalkaboutFragment ListTalkaboutFragment= com.smart.jinzhong.fragment.ListTalkaboutFragment.newInstance(id);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,ListTalkaboutFragment).commit();
        } else if(type.equals("AppInfoFragment")){
            // The share button opens the share dialog with fixed text and a fixed link, not with
            // values from the intent; AppInfoFragment itself gets no id.
            live_share.setVisibility(View.VISIBLE);
            live_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myshare.showShareDialog("视听晋中","http://www.news.example/app_url.htm",
                            "", "视听晋中",null);
                }
            });
            AppInfoFragment AppInfoFragment=new AppInfoFragment();
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, AppInfoFragment).commit();
        }else if(type.equals("CircleLifeFragment")){
            CircleLifeFragment CircleLifeFragment= com.smart.jinzhong.fragment.CircleLifeFragment.newInstance(id);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, CircleLifeFragment).commit();
        }
        // Back only finishes this activity, returning to whatever launched it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title from send_title is set for every type, including those that add no fragment.
        titleview.setText(title);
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
