/*
 * Assigns HideActivity's hideText from the layout, failing if the id is missing or is not a
 * TextView, and sets it back to null on unbind.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class HideActivity_ViewBinding<T extends HideActivity> extends BaseActivity_ViewBinding<T> {
    public HideActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.hideText = Utils.findRequiredViewAsType(source, R.id.hide_text, "field 'hideText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.hideText = null;
    }
}
