/*
 * Fills the three package-private view fields of ImageViewActivity from the bound view and nulls
 * them on unbind. ButterKnife.bind(this) in that activity's onCreate finds this class by the
 * target's class name plus _ViewBinding.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class ImageViewActivity_ViewBinding<T extends ImageViewActivity> extends BaseActivity_ViewBinding<T> {

    public ImageViewActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if its id is absent or belongs to another view type, which stops the
        // binding at that point.
        target.ivLeftImageIv = Utils.findRequiredViewAsType(source,R.id.iv_left_image_iv,"field 'ivLeftImageIv'", ImageView.class);
        target.tvTextTitleIv = Utils.findRequiredViewAsType(source,R.id.tv_text_title_iv,"field 'tvTextTitleIv'", TextView.class);
        target.ivContext = Utils.findRequiredViewAsType(source,R.id.iv_context,"field 'ivContext'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.ivLeftImageIv = null;
        target.tvTextTitleIv = null;
        target.ivContext = null;
    }
}
