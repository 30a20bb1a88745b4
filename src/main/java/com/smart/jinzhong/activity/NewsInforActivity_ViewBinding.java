/*
 * Assigns each annotated view field of NewsInforActivity by looking up its id in a source view,
 * the window's decor view by default. The required lookups fail when a view is missing or has the
 * wrong type, and the string passed with each lookup names the field in that error. unbind nulls
 * the same fields and can succeed only once, because it clears target on its first call.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class NewsInforActivity_ViewBinding implements Unbinder {
    private NewsInforActivity target;

    @UiThread
    public NewsInforActivity_ViewBinding(NewsInforActivity target) {
        // Uses the whole window's view tree as the lookup source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsInforActivity_ViewBinding(NewsInforActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
        target.tvNewsplayerClick = Utils.findRequiredViewAsType(source, R.id.tv_newsplayer_click, "field 'tvNewsplayerClick'", TextView.class);
        target.newsplayerBottomLayout = Utils.findRequiredViewAsType(source, R.id.newsplayer_bottom_layout, "field 'newsplayerBottomLayout'", LinearLayout.class);
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
        target.newsplayer_collection = Utils.findRequiredView(source, R.id.newsplayer_collection, "field 'newsplayer_collection'");
        target.newsplayer_ding = Utils.findRequiredViewAsType(source, R.id.newsplayer_ding, "field 'newsplayer_ding'", ImageView.class);
        target.newsplayer_click = Utils.findRequiredViewAsType(source, R.id.newsplayer_click, "field 'newsplayer_click'", ImageView.class);
        target.newsplayer_share = Utils.findRequiredViewAsType(source, R.id.newsplayer_share, "field 'newsplayer_share'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsInforActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.liveShare = null;
        target.tvNewsplayerClick = null;
        target.newsplayerBottomLayout = null;
        target.back = null;
        target.mProgressBar = null;
        target.mViewParent = null;
        target.newsplayer_collection = null;
        target.newsplayer_ding = null;
        target.newsplayer_click = null;
        target.newsplayer_share = null;
    }
}
