/*
 * Shows the fragment_ewm layout with no further setup: onCreateView binds ButterKnife to the view
 * built by BaseFragment's onCreateView, and initDetail does nothing.
 */
package com.smart.jinzhong.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseFragment;

public class EwmFragment extends BaseFragment {

    Unbinder unbinder;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ewm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initDetail() {

    }
}
