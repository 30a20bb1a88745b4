/*
 * Binds the skin picker's views to fields of a PeelingActivity and routes clicks on the apply
 * button and the back image to its onViewClicked(View). Views that get a listener are also kept in
 * the two View fields, so unbind() can detach them after clearing the target's seven fields.
 */
package com.smart.jinzhong.activitys;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class PeelingActivity_ViewBinding<T extends PeelingActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131296808;
    private View view2131296766;

    /**
     * Required lookups make construction fail with an exception naming the field if an id is
     * absent from the layout or has the wrong view class.
     */
    public PeelingActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mViewCard = Utils.findRequiredViewAsType(source, R.id.peeling_card, "field 'mViewCard'", ViewPager.class);
        target.peelingZhishiqi = Utils.findRequiredViewAsType(source, R.id.peeling_zhishiqi, "field 'peelingZhishiqi'", RecyclerView.class);
        target.peelingTvTitle = Utils.findRequiredViewAsType(source, R.id.peeling_tv_title, "field 'peelingTvTitle'", TextView.class);
        view2131296808 = Utils.findRequiredView(source, R.id.peeling_btn, "field 'peelingBtn' and method 'onViewClicked'");
        target.peelingBtn = Utils.castView(view2131296808, R.id.peeling_btn, "field 'peelingBtn'", TextView.class);
        // Both listeners pass the clicked view, and onViewClicked tells the two apart by id.
        view2131296808.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.peelingBg = Utils.findRequiredViewAsType(source, R.id.peeling_bg, "field 'peelingBg'", RelativeLayout.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        view2131296766 = Utils.findRequiredView(source, R.id.news_left_image, "field 'newsLeftImage' and method 'onViewClicked'");
        target.newsLeftImage = Utils.castView(view2131296766, R.id.news_left_image, "field 'newsLeftImage'", ImageView.class);
        view2131296766.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local first, so its fields can still be cleared after
        // super.unbind() has run.
        T target = this.target;
        super.unbind();

        target.mViewCard = null;
        target.peelingZhishiqi = null;
        target.peelingTvTitle = null;
        target.peelingBtn = null;
        target.peelingBg = null;
        target.rlLayout = null;
        target.newsLeftImage = null;

        // Detaching each listener before dropping the reference stops the views from keeping the
        // activity reachable through the anonymous listeners.
        view2131296808.setOnClickListener(null);
        view2131296808 = null;
        view2131296766.setOnClickListener(null);
        view2131296766 = null;
    }
}
