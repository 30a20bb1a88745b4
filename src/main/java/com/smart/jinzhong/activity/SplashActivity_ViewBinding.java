/*
 * Binds the splash image and countdown views of a SplashActivity to its fields by id and type,
 * from the window decor view unless another root is given, and nulls them again on unbind.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CountDownProgressView;
import com.smart.jinzhong.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.splash_img = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splash_img'", ImageView.class);
        // Fails if the view with this id is not a CountDownProgressView.
        target.splash_countProgress = Utils.findRequiredViewAsType(source, R.id.splash_countProgress, "field 'splash_countProgress'", CountDownProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Unbinding twice fails here, because the first call clears target so the activity's view
        // fields can be dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splash_img = null;
        target.splash_countProgress = null;
    }
}
