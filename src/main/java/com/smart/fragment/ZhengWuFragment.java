/*
 * Shows a refreshable list of columns below a header banner of top images, building on
 * RefreshListFragment. The superclass is supplied a URL, an adapter and a result callback that
 * forwards both outcomes to its onError_ and onResponse_. loadHeadData fetches top images for this
 * fragment's lmid, inflates one page view per image into mListIV, and re-attaches the pager
 * adapter and the circle indicator. A banner page tap opens the matching news entry through
 * NewsUtil, and a list row tap opens InformationActivity with the column's name and id.
 */
package com.smart.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.adapter.TopImgViewPagerAdapter;
import com.smart.adapter.ZhengwuAdapter;
import com.smart.common.OkHttpClientManager;
import com.smart.fragment.sub.RefreshListFragment;
import com.smart.jinzhong.InformationActivity;
import com.smart.jinzhong.R;
import com.smart.model.Col;
import com.smart.model.News;
import com.smart.model.Result;
import com.smart.model.TopImg;
import com.smart.utils.DeviceUtil;
import com.smart.utils.ImageUtil;
import com.smart.utils.NewsUtil;
import com.squareup.okhttp.Request;

import io.vov.vitamio.radio.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class ZhengWuFragment extends RefreshListFragment<Col> implements View.OnClickListener {

    /**
     * Kept index-aligned with mListData: page view i shows top image i, and onClick depends on
     * that pairing.
     */
    private List<View> mListIV = new ArrayList<View>();
    private List<TopImg> mListData = new ArrayList<TopImg>();
    private ViewPager vp;
    private CircleIndicator ci;
    private TopImgViewPagerAdapter mTopAdapter;
    private RelativeLayout rl;

    /**
     * The lmid set here is what startGetTopData appends to the top-image URL.
     */
    public static ZhengWuFragment createFragment(int lmid) {
        ZhengWuFragment mZhengWuFragment = new ZhengWuFragment();
        mZhengWuFragment.setLmid(lmid);
        return mZhengWuFragment;
    }

    @Override
    protected BaseAdapter initAdapter() {
        setLoadEnable(false);
        return new ZhengwuAdapter(getActivity(), getListData(), R.layout.zhengwu_listview_item);
    }

    @Override
    protected String initUrl() {
        // Unlike the top-image request, this URL carries no lmid parameter.
        return "http://www.media.example/do/firststage_myapi/xwlm.php";
    }

    @Override
    protected OkHttpClientManager.ResultCallback<Result<Col>> initResultCallBack() {
        return new OkHttpClientManager.ResultCallback<Result<Col>>() {

            @Override
            public void onError(Request request, Exception e) {
                ZhengWuFragment.this.onError_(request, e);
            }

            @Override
            public void onResponse(Result<Col> response) {
                ZhengWuFragment.this.onResponse_(response);
            }
        };
    }

    @SuppressLint("InflateParams")
    @Override
    protected View initHeadView() {
        // Banner height is 9/16 of screen width, multiplied before dividing, e.g. 1080 px gives
        // 9720/16 = 607.
        rl = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.top_layout, null);
        rl.setLayoutParams(
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtil.getScreenWidth(
                        getContext()) * 9 / 16));
        ci = (CircleIndicator) rl.findViewById(R.id.top_indicator);
        ci.setRefreshLayout(getRefrshLayout());
        vp = (ViewPager) rl.findViewById(R.id.top_viewpager);
        // The adapter wraps mListIV by reference but is not set on the pager until top images
        // arrive.
        mTopAdapter = new TopImgViewPagerAdapter(mListIV);
        return rl;
    }

    /**
     * 根据数据生成view
     */
    private void createView_(int size) {
        // size must not exceed mListData.size(); the only caller passes exactly that.
        mListIV.clear();
        for (int i = 0; i < size; i++) {
            View iv = LayoutInflater.from(getContext()).inflate(R.layout.homepage_large_item, null);
            if (mListData.get(i).getPicurl() != null) {
                ImageUtil.displayImageLarge(mListData.get(i).getPicurl(), (ImageView) iv.findViewById(
                        R.id.homepage_large_iv));
            }
            ((TextView) iv.findViewById(
                    R.id.homepage_large_tv)).setText(mListData.get(i).getTitle());
            // Each page is freshly inflated, so the video badge only ever needs to be shown, never
            // hidden, and only when vodid is non-empty.
            if (mListData.get(i).getVodid() != null && mListData.get(i).getVodid().length() > 0) {
                iv.findViewById(R.id.common_head_image_video_bg).setVisibility(View.VISIBLE);
            }
            // One listener serves every page; onClick tells pages apart by object identity.
            iv.setOnClickListener(this);
            mListIV.add(iv);
        }
    }

    private void startGetTopData() {
        OkHttpClientManager.getAsyn("http://www.media.example/do/firststage_myapi/xwimg.php?lmid=" + getLmid(),
                new OkHttpClientManager.ResultCallback<Result<TopImg>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadError();
                    }

                    @Override
                    public void onResponse(Result<TopImg> response) {
                        if (response != null) {
                            if (response.getStatus() == 1) {
                                // Old page views are removed from the pager before the list behind
                                // them is rebuilt.
                                vp.removeAllViewsInLayout();
                                mListData.clear();
                                mListData.addAll(response.getList());
                                createView_(mListData.size());
                                vp.setAdapter(mTopAdapter);
                                // The first load binds the indicator to the pager; later loads
                                // call createIndicators on the same pager instead of binding
                                // again.
                                if (ci.getViewPager() == null)
                                    ci.setViewPager(vp);
                                else
                                    ci.createIndicators(vp);
                                mTopAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Only a null response reaches loadError; a non-1 status leaves the
                            // banner unchanged with no error shown.
                            loadError();
                        }
                    }
                });
    }

    @Override
    protected void loadHeadData() {
        startGetTopData();
    }

    /**
     * 加载失败
     */
    private void loadError() {
        // Swaps the image on every existing page for the fail drawable; before the first
        // successful load the list is empty and nothing changes.
        for (View view : mListIV) {
            ((ImageView) view.findViewById(R.id.homepage_large_iv)).setImageResource(
                    R.drawable.default_load_image_fail_large);
        }
    }

    @Override
    public void onClick(View v) {
        // A linear scan by reference maps the tapped view back to its index in mListData.
        for (int i = 0; i < mListIV.size(); i++) {
            if (mListIV.get(i) == v) {
                NewsUtil.showNewsContent(getContext(), mListData.get(i));
            }
        }
    }

    /**
     * 根据TOPimg的对象 创建新的新闻对象
     */
    private News createNews(TopImg top) {
        // A null TopImg yields null; otherwise nine fields are copied onto a new News.
        News news = null;
        if (top == null) {

        } else {
            news = new News();
            news.setId(top.getId());
            news.setDescription(top.getDescription());
            news.setPosttime(top.getPosttime());
            news.setTitle(top.getTitle());
            news.setVodid(top.getVodid());
            news.setPic(top.getPic());
            news.setIfvote(top.getIfvote());
            news.setConnect(top.getConnect());
            news.setJumpurl(top.getJumpurl());
        }
        return news;
    }

    @Override
    protected void listItemClick(Col item, int realPosition) {
        Intent intent = new Intent();
        intent.setClass(getContext(), InformationActivity.class);
        intent.putExtra("send_title", item.getName());
        intent.putExtra("send_int", item.getId());
        intent.putExtra("send_string", "new_infor");
        getContext().startActivity(intent);
    }

}
