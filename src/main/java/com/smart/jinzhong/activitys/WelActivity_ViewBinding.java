/*
 * Binds WelActivity's three views from the inflated layout to its fields and routes taps on the
 * time label to onViewClicked through a debouncing listener. The constructor has to run before the
 * activity uses those fields. unbind clears the fields and removes the label's click listener.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;
import com.smart.jinzhong.utils.CustomVideoView;

public class WelActivity_ViewBinding<T extends WelActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View tvTimeView;

    public WelActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.wel_tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.wel_tv_time, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.welImg = Utils.findRequiredViewAsType(source, R.id.wel, "field 'welImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is cast and kept before super.unbind, then each field bound above is nulled.
        WelActivity target = (WelActivity) this.target;
        super.unbind();

        target.videoview = null;
        target.tvTime = null;
        target.welImg = null;

        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
    }
}
