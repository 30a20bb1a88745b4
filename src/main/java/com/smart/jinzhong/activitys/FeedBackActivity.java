/*
 * Shows a feedback form with a grid of six fixed issue categories, one selectable at a time, plus
 * a content box, a contact box and a submit view tinted from a stored color name. initDetail reads
 * the color and styles feed_tv, then builds the adapter in initView and fills the list in getList.
 * initView has to run before getList, which adds to the list initView creates and notifies the
 * adapter it builds. Clicks on feed_tv reach onViewClicked through FeedBackActivity_ViewBinding,
 * and it checks only that both text boxes are non-empty before finishing.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.FeedBackAdapter;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.entity.FeedDetails;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {
    /**
     * Package-private, not private, so FeedBackActivity_ViewBinding in the same package can assign
     * these views directly.
     */
    GridView gridView;
    TextView feedTv;
    EditText etFeedContent;
    EditText etPhone;
    /**
     * Index of the selected category in feedDetailsList, or -1 before any tap; the click listener
     * keeps at most one item flagged.
     */
    private int onitem = -1;
    private List<FeedDetails> feedDetailsList;
    private FeedBackAdapter feedBackAdapter;
    private String colors;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initDetail() {
        colors = sharedPreferencesHelper.getString("colors", "");
        setColor1(colors);
        initView();
        getList();
    }

    public void initView() {
        feedDetailsList = new ArrayList<>();
        feedBackAdapter = new FeedBackAdapter(feedDetailsList, this);
        gridView.setAdapter(feedBackAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the previous pick before flagging the new one. Tapping 1 then 4 leaves
                // only item 4 set and onitem at 4. Tapping the same item again clears it and sets
                // it again, so it stays selected.
                if (onitem != -1) {
                    feedDetailsList.get(onitem).setIselect(false);
                }
                feedDetailsList.get(position).setIselect(true);
                onitem = position;
                feedBackAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends the six category entries in display order. Nothing clears the list first, so a
     * second call would add them again.
     */
    public void getList() {
        FeedDetails feedDetails = new FeedDetails();
        feedDetails.setName("功能bug");
        feedDetailsList.add(feedDetails);
        FeedDetails feedDetails1 = new FeedDetails();
        feedDetails1.setName("内容性建议");
        feedDetailsList.add(feedDetails1);
        FeedDetails feedDetails2 = new FeedDetails();
        feedDetails2.setName("功能性建议");
        feedDetailsList.add(feedDetails2);
        FeedDetails feedDetails3 = new FeedDetails();
        feedDetails3.setName("网络环境");
        feedDetailsList.add(feedDetails3);
        FeedDetails feedDetails4 = new FeedDetails();
        feedDetails4.setName("广告问题");
        feedDetailsList.add(feedDetails4);
        FeedDetails feedDetails5 = new FeedDetails();
        feedDetails5.setName("其他问题");
        feedDetailsList.add(feedDetails5);
        feedBackAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a stored color name to a rounded background for feedTv; an empty or unknown value falls
     * to the red one. A null value would throw, since a switch on a String calls hashCode on it.
     */
    public void setColor1(String colors) {
        switch (colors) {
            case "红":
                feedTv.setBackgroundResource(R.drawable.bg_red_10);
                break;
            case "紫":
                feedTv.setBackgroundResource(R.drawable.bg_zi_10);
                break;
            case "蓝":
                feedTv.setBackgroundResource(R.drawable.bg_lan_10);
                break;
            case "绿":
                feedTv.setBackgroundResource(R.drawable.bg_lv_10);
                break;
            case "黄":
                feedTv.setBackgroundResource(R.drawable.bg_huang_10);
                break;
            case "青":
                feedTv.setBackgroundResource(R.drawable.bg_qing_10);
                break;
            default:
                feedTv.setBackgroundResource(R.drawable.bg_red_10);
                break;
        }
    }

    @Override
    protected void initTitleView() {
        // Shows the shared title bar with a back arrow that just closes this screen.
        VisibleTitle();
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackActivity.this.finish();
            }
        });
        setTvTextTitle("帮助与反馈");
    }

    /**
     * Called from the feed_tv click binding. Only emptiness after trimming is checked: a phone
     * value of "   " counts as empty, while any non-blank text passes with no format check. On
     * success it shows a toast and finishes the screen.
     */
    public void onViewClicked() {
        String trim = etPhone.getText().toString().trim();
        String tv = etFeedContent.getText().toString().trim();


        Log.e("TAG", "onViewClicked: " + trim + "--" + tv);
        // Switches the window to pan mode on each click, so the focused box stays visible above
        // the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (!TextUtils.isEmpty(trim) && !TextUtils.isEmpty(tv)) {
            showToastLong("提交成功");
            FeedBackActivity.this.finish();
        } else {
            // When both boxes are empty, both toasts are requested: content first, then contact.
            if (TextUtils.isEmpty(tv)) {
                showToastLong("请填写您要反馈的问题");
            }
            if (TextUtils.isEmpty(trim)) {
                showToastLong("请填写您的联系方式");
            }
        }

    }
}
