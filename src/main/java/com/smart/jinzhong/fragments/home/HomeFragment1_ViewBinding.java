/*
 * ButterKnife binding for HomeFragment1: the constructor finds both required views by id, and a
 * missing view makes findRequiredViewAsType fail, naming the field in its message.
 */
package com.smart.jinzhong.fragments.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

/**
 * ButterKnife binding for HomeFragment1. It fills the channel grid and the coloured line from
 * source and nulls them on unbind.
 */
public class HomeFragment1_ViewBinding<T extends HomeFragment1> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment1_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.homeLines = Utils.findRequiredViewAsType(source, R.id.home_lines, "field 'homeLines'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind call throws instead of nulling
    // them twice.
    this.target = null;

    target.mRecyclerView = null;
    target.homeLines = null;
  }
}
