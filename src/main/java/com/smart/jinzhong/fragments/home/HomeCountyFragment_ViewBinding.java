/*
 * Binds HomeCountyFragment's four view fields from the inflated root by id, and sets them back to
 * null on unbind. findRequiredViewAsType throws if a view is missing or of the wrong type, naming
 * the field in its message.
 */
package com.smart.jinzhong.fragments.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.views.CustomViewPager;
import com.smart.jinzhong.views.TableLayout;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;

public class HomeCountyFragment_ViewBinding<T extends HomeCountyFragment> implements Unbinder {
    protected T target;

    /**
     * Runs when ButterKnife.bind is called, so the fields are available from onCreateView onward.
     */
    public HomeCountyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.countyTabLayout = Utils.findRequiredViewAsType(source, R.id.county_tab_layout, "field 'countyTabLayout'", TableLayout.class);
        target.countyViewpager = Utils.findRequiredViewAsType(source, R.id.county_viewpager, "field 'countyViewpager'", CustomViewPager.class);
        target.countyPlayImg = Utils.findRequiredViewAsType(source, R.id.county_play_img, "field 'countyPlayImg'", ImageView.class);
        target.countyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.county_video_player, "field 'countyVideoPlayer'", ALiPlayerVideoPlayer.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.countyTabLayout = null;
        target.countyViewpager = null;
        target.countyPlayImg = null;
        target.countyVideoPlayer = null;

        this.target = null;
    }
}
