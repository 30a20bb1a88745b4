/*
 * Connects the btn_back view to the target activity's btnBack field and sends its clicks to
 * onViewClicked through a debounced listener. The view is kept so unbind can clear its listener
 * and the field.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class PreviewActivity_ViewBinding<T extends PreviewActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131296357;

    public PreviewActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails if btn_back is absent from source; the description string names
        // the field and method in that error.
        target.btnBack = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'"), R.id.btn_back, "field 'btnBack'", ImageView.class);
        view2131296357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.btnBack = null;

        view2131296357.setOnClickListener(null);
        view2131296357 = null;
    }
}
