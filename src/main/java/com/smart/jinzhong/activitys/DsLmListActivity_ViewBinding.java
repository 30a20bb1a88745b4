/*
 * Finds the list, the header image and the refresh view by id and stores them in the activity's
 * fields. unbind runs the base unbind first and then clears those fields.
 */
package com.smart.jinzhong.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class DsLmListActivity_ViewBinding<T extends DsLmListActivity> extends BaseActivity_ViewBinding<T> {
    public DsLmListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // If an id is missing or has the wrong view type, findRequiredViewAsType throws at bind
        // time.
        target.dsLmRv = Utils.findRequiredViewAsType(source, R.id.ds_lm_rv, "field 'dsLmRv'", RecyclerView.class);
        target.dsLmImg = Utils.findRequiredViewAsType(source, R.id.ds_lm_img, "field 'dsLmImg'", ImageView.class);
        target.dslmXr = Utils.findRequiredViewAsType(source, R.id.dslm_xr, "field 'dslmXr'", XRefreshView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.dsLmRv = null;
        target.dsLmImg = null;
        target.dslmXr = null;
    }
}
