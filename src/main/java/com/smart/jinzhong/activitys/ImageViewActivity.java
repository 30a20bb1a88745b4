/*
 * Shows a screen with its own title views and an image view, where the left image closes the
 * screen.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;

public class ImageViewActivity extends BaseActivity {

    //---控件---
    TextView      tvTextTitleIv;
    ImageView      ivLeftImageIv;
    ImageView      ivContext;

    @Override
    protected int getContentViewId() {
        return R.layout.iv_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Does nothing; the title text and back image here come from this screen's own layout fields
     * rather than the base title bar.
     */
    @Override
    protected void initTitleView() {

    }

    @Override
    protected void initDetail() {
        // The back image is the only view given behavior here.
        ivLeftImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
