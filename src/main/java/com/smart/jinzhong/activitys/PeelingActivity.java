/*
 * Shows a theme-skin picker made of a card ViewPager of six color images, a horizontal
 * RecyclerView of indicator flags, a title and an apply button. The parallel arrays img and name
 * share indices, so the page at position p shows img[p] and, when selected, sets the theme to
 * name[p]. initDetail must build the flags with zsq() before marking the first one and creating
 * the adapter. Selecting a page then rewrites the flags and recolors the screen through setColor1.
 * The apply button stores the chosen name under the "colors" key and opens MainActivity.
 */
package com.smart.jinzhong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.PeelingAdapterr;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.utils.CardTransformer;
import com.sxygsj.android.aliplayer.AliPlayerVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class PeelingActivity extends BaseActivity {

    ViewPager mViewCard;

    RecyclerView peelingZhishiqi;

    TextView peelingTvTitle;

    TextView peelingBtn;

    RelativeLayout peelingBg;

    RelativeLayout rlLayout;

    ImageView newsLeftImage;

    /**
     * Name of the currently chosen theme. It starts as name[0], which matches the page at index 0,
     * and it is the value the apply button saves.
     */
    private String colors = "红";
    PeelingAdapterr adapterr;
    /**
     * One flag per card for the indicator list. It stays empty until zsq() fills it, and
     * onPageSelected keeps exactly one entry true.
     */
    private List<Boolean> zhishiqi_data = new ArrayList<>();

    private String TAG = PeelingActivity.class.getName();
    /**
     * img and name must keep the same length and order, because getCount uses img.length while
     * onPageSelected indexes name by the same position.
     */
    int[] img = {R.mipmap.hong, R.mipmap.zi, R.mipmap.lan, R.mipmap.lv, R.mipmap.huang, R.mipmap.qing};

    String[] name = {"红", "紫", "蓝", "绿", "黄", "青"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Applies one theme color to the two backgrounds and the button text. Any string not among the
     * six names falls back to red. For example, "蓝" resolves R.color.lan for all three views.
     */
    public void setColor1(String colors) {
        switch (colors) {
            case "红":
                rlLayout.setBackgroundColor(getResources().getColor(R.color.red));
                peelingBg.setBackgroundColor(getResources().getColor(R.color.red));
                peelingBtn.setTextColor(getResources().getColor(R.color.red));
                break;
            case "紫":
                rlLayout.setBackgroundColor(getResources().getColor(R.color.zi));
                peelingBg.setBackgroundColor(getResources().getColor(R.color.zi));
                peelingBtn.setTextColor(getResources().getColor(R.color.zi));
                break;
            case "蓝":
                rlLayout.setBackgroundColor(getResources().getColor(R.color.lan));
                peelingBg.setBackgroundColor(getResources().getColor(R.color.lan));
                peelingBtn.setTextColor(getResources().getColor(R.color.lan));
                break;
            case "绿":
                rlLayout.setBackgroundColor(getResources().getColor(R.color.lv));
                peelingBg.setBackgroundColor(getResources().getColor(R.color.lv));
                peelingBtn.setTextColor(getResources().getColor(R.color.lv));
                break;
            case "黄":
                rlLayout.setBackgroundColor(getResources().getColor(R.color.huang));
                peelingBg.setBackgroundColor(getResources().getColor(R.color.huang));
                peelingBtn.setTextColor(getResources().getColor(R.color.huang));
                break;
            case "青":
                rlLayout.setBackgroundColor(getResources().getColor(R.color.qing));
                peelingBg.setBackgroundColor(getResources().getColor(R.color.qing));
                peelingBtn.setTextColor(getResources().getColor(R.color.qing));
                break;
            default:
                rlLayout.setBackgroundColor(getResources().getColor(R.color.red));
                peelingBg.setBackgroundColor(getResources().getColor(R.color.red));
                peelingBtn.setTextColor(getResources().getColor(R.color.red));
                break;
        }
    }

    @Override
    protected void initDetail() {
        zsq();
        initView();
        peelingTvTitle.setText(colors + "色主题皮肤");
        Log.e(TAG, "initDetail: " + colors);
        setColor1(colors);

        // Index 0 is marked only after zsq() has added the six false flags. Calling set on the
        // empty list would throw, so zsq() must run first.
        zhishiqi_data.set(0, true);
        adapterr = new PeelingAdapterr(zhishiqi_data);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The horizontal orientation lays the indicator items out in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        peelingZhishiqi.setLayoutManager(linearLayoutManager);
        peelingZhishiqi.setAdapter(adapterr);

    }

    @Override
    protected void initTitleView() {
        hidetitle();
    }


    /**
     * 初始化 联动
     */
    private void initView() {
        mViewCard.setAdapter(new ViewPagerCardAdapter());
        // Keeps two pages on each side of the current one alive. With clipping off, neighbouring
        // cards can draw outside the page bounds next to the centre card.
        mViewCard.setOffscreenPageLimit(2);
        mViewCard.setPageMargin(15);
        mViewCard.setClipChildren(false);
        mViewCard.setPageTransformer(true, new CardTransformer());
        mViewCard.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                List<Boolean> data = adapterr.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.set(i, false);
                }
                data.set(position, true);
                adapterr.setNewData(data);
                peelingTvTitle.setText(name[position] + "色主题皮肤");
                colors = name[position];
                setColor1(colors);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //初始化指示器数据
    public void zsq() {
        for (int i = 0; i < img.length; i++) {
            zhishiqi_data.add(false);
        }
    }

    private class ViewPagerCardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return img.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout is inflated without a parent and then added to the container by hand. The
            // view itself is returned as the page key, which is why isViewFromObject compares by
            // identity and destroyItem casts the key back to a View.
            View view = LayoutInflater.from(PeelingActivity.this).inflate(R.layout.item_task_viewcard, null);
            ImageView imageView = view.findViewById(R.id.card_view_iv_image);
            imageView.setImageResource(img[position]);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_peeling;
    }


    /**
     * Handles both bound clicks by id. The back image just closes the screen, while the apply
     * button saves the current colors value before starting MainActivity and finishing.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.news_left_image:
                finish();
                break;
            case R.id.peeling_btn:
                sharedPreferencesHelper.putString("colors", colors);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AliPlayerVideoPlayerManager.instance().onBackPressd();
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
