/*
 * Binds the back, title and share views of a TypeinforActivity by id, searching the window decor
 * view unless another root is given, and clears them on unbind.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class TypeinforActivity_ViewBinding implements Unbinder {
    private TypeinforActivity target;

    @UiThread
    public TypeinforActivity_ViewBinding(TypeinforActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TypeinforActivity_ViewBinding(TypeinforActivity target, View source) {
        this.target = target;

        // back is looked up without a type check because the field is a plain View; the other two
        // must be a TextView and an ImageView.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeinforActivity target = this.target;
        // A second unbind fails here rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.live_share = null;
    }
}
