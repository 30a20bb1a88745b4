/*
 * Displays one drawable resource in ivTest. A caller sets the resource id with setIv_r, and
 * initDetail applies it to the bound image view; onDestroyView unbinds the views.
 */
package com.smart.jinzhong.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseFragment;

public class ImageFragment extends BaseFragment {

    public final static String URL = "url";

    @BindView(R.id.iv_test)
    ImageView ivTest;
    Unbinder unbinder;
    /**
     * Stays 0 unless setIv_r is called first. It is applied only in initDetail, so calling setIv_r
     * later does not change an image that is already shown.
     */
    private int iv_r = 0;

    public void setIv_r(int iv_r) {
        this.iv_r = iv_r;

    }

    @Override
    protected void initDetail() {
        ivTest.setImageResource(iv_r);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.iv_fragment;
    }
}
