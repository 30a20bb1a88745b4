/*
 * A full-screen gallery that pages through image URLs passed as a string array, starting at a
 * given index. Either static startActivity puts the URLs and the start index into the intent;
 * onCreate reads them, and initView sets up the pager, its adapter and the "n/total" counter. The
 * pager adapter loads each page's image with Glide, and a single tap on an image toggles the title
 * bar with slide animations. The page listener keeps the counter in step with the selected page.
 */
package com.smart.jinzhong.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.GlideApp;
import com.smart.core.listener.SingleTapListener;
import com.smart.core.widget.MatrixImageView;
import com.smart.core.widget.MatrixViewPager;
import com.smart.core.widget.StackTransformer;
import com.smart.jinzhong.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanPictureActivity extends AppCompatActivity implements View.OnClickListener {
    private String[] urls;
    private Animation animIn;
    private Animation animOut;
    private MatrixViewPager mViewPager;
    /**
     * The start index from the "send_int" extra; initView selects that page and shows the counter
     * for it.
     */
    private int position;
    private View mPictureTitle;
    private TextView mPictureStatus;

    private void initView() {
        findViewById(R.id.picture_back).setOnClickListener(this);
        mPictureTitle = findViewById(R.id.picture_title);
        mViewPager = (MatrixViewPager) findViewById(R.id.picture_content);
        mViewPager.setPageTransformer(true, new StackTransformer());
        mViewPager.setAdapter(new ScanPicturePagerAdapter(getApplicationContext(), Arrays.asList(urls)));
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mPictureStatus = (TextView) findViewById(R.id.picture_status);
        // The counter is one-based: position 2 in a five-image array shows "3/5".
        mPictureStatus.setText((position + 1) + "/" + urls.length);
    }

    /**
     * Copies the list into an array because the extra is a string array; the array overload below
     * puts the same two extras.
     */
    public static void startActivity(Context context, List<String> urls, int position) {
        String[] u = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            u[i] = urls.get(i);
        }
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra("send_strings", u);
        intent.putExtra("send_int", position);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String[] urls, int position) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra("send_strings", urls);
        intent.putExtra("send_int", position);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_picture);
        // Both extras must be read before initView, which uses urls and position to build the
        // adapter and the counter.
        urls = getIntent().getExtras().getStringArray("send_strings");
        position = getIntent().getExtras().getInt("send_int");
        // Loaded once here and shared by every page's tap handler.
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_enter);
        animOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_out);
        initView();
    }

    public class ScanPicturePagerAdapter extends PagerAdapter {
        private List<String> images = new ArrayList<>();
        private LayoutInflater inflater;
        private Bitmap mBitmapError;

        public ScanPicturePagerAdapter(Context context, List<String> urls) {
            this.images.addAll(urls);
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * The fallback bitmap is decoded on the first failure and reused for every later failed
         * page.
         */
        private void loadError(ImageView image) {
            if (mBitmapError == null) {
                mBitmapError = BitmapFactory.decodeResource(getResources(), R.drawable.defaut640_360);
            }
            image.setImageBitmap(mBitmapError);
        }

        /**
         * Removes the page view that instantiateItem added to the pager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Returning POSITION_NONE makes the pager discard and recreate its pages whenever the
         * adapter reports a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.scan_picture_content_item, view, false);
            final MatrixImageView imageView = (MatrixImageView) imageLayout.findViewById(R.id.scan_picture_content_item_image);
            // A single tap hides the title bar if it is visible and shows it otherwise, each with
            // its own slide animation.
            imageView.setOnMovingListener(mViewPager, new SingleTapListener() {
                @Override
                public void singleTap() {
                    if (mPictureTitle.getVisibility() == View.VISIBLE) {
                        mPictureTitle.setVisibility(View.GONE);
                        mPictureTitle.startAnimation(animOut);
                    } else {
                        mPictureTitle.setVisibility(View.VISIBLE);
                        mPictureTitle.startAnimation(animIn);
                    }
                }
            });

            final ProgressBar loadingView = (ProgressBar) imageLayout.findViewById(R.id.scan_picture_item_loading);
            loadingView.setVisibility(View.VISIBLE);
            // The spinner stays visible until Glide delivers the image, which is cached on disk
            // with DiskCacheStrategy.ALL. The result is cast to BitmapDrawable; a null bitmap, or
            // an exception while setting it, falls back to the default image.
            GlideApp.with(ScanPictureActivity.this).load(images.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Bitmap b = ((BitmapDrawable)resource).getBitmap();
                    loadingView.setVisibility(View.GONE);
                    if (b == null) {
                        loadError(imageView);
                    } else {
                        try{
                            imageView.setImageBitmap(b);
                        } catch (Exception e) {
                            loadError(imageView);
                        }
                    }
                }
            });

            ((ViewPager) view).addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its root layout, which is the object instantiateItem
            // returns.
            return view == object;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Updates the counter only for an index inside urls; for example, selecting index 4 of
            // 5 shows "5/5".
            if (position < urls.length) {
                StringBuilder builder = new StringBuilder();
                builder.append(position + 1).append("/").append(urls.length);
                mPictureStatus.setText(builder.toString());
            }
        }
    }
}
