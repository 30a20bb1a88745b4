/*
 * Assigns HelpActivity's image and countdown label from the layout and clears them on unbind. It
 * sets no listeners, since the label's tap handler is attached in HelpActivity.initDetail.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class HelpActivity_ViewBinding<T extends HelpActivity> extends BaseActivity_ViewBinding<T> {
    public HelpActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if either id is missing from the layout or belongs to
        // another view type.
        target.ivHelpImage = Utils.findRequiredViewAsType(source, R.id.iv_help_image, "field 'ivHelpImage'", ImageView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.ivHelpImage = null;
        target.tvTimer = null;
    }
}
