/*
 * Connects EtPhoneActivity to its layout. The two text boxes become fields. Four views become
 * fields and also get click handlers that forward to onViewClicked, which tells them apart by view
 * id. The same four views are kept here so unbind can first clear the activity's fields and then
 * detach each listener.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class EtPhoneActivity_ViewBinding<T extends EtPhoneActivity> extends BaseActivity_ViewBinding<T> {
    private View tvGetCodeView;
    private View tvSaveView;
    private View checkboxView;
    private View tvXieyiView;

    /**
     * target is final because each anonymous click listener captures it.
     */
    public EtPhoneActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
        View view;
        // findRequiredView throws if the id is missing, and the text names the field and the
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that comes in before it is
        // re-enabled by a task posted to the main thread. It does this across every such listener,
        // so a quick double tap sends only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
        target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        checkboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
        target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        tvXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.etPhone = null;
        target.etPhoneCode = null;
        target.tvGetCode = null;
        target.tvSave = null;
        target.checkbox = null;
        target.tvXieyi = null;

        // Each listener is removed before its view reference is dropped, so the view stops
        // reaching the activity through target.
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        checkboxView.setOnClickListener(null);
        checkboxView = null;
        tvXieyiView.setOnClickListener(null);
        tvXieyiView = null;
    }
}
