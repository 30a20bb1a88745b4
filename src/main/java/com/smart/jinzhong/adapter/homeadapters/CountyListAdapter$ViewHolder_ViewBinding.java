/*
 * Binds and releases the five views of a CountyListAdapter.ViewHolder. The constructor finds each
 * view in source by id and assigns it to the matching holder field, and unbind sets those fields
 * back to null. Each lookup passes a description naming the field, which findRequiredViewAsType
 * uses in its error when the view is missing or has another type.
 */
package com.smart.jinzhong.adapter.homeadapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;

public class CountyListAdapter$ViewHolder_ViewBinding<T extends CountyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CountyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.countyIv = Utils.findRequiredViewAsType(source, R.id.county_iv, "field 'countyIv'", RoundedImageView.class);
    target.tvCountyTitle = Utils.findRequiredViewAsType(source, R.id.tv_county_title, "field 'tvCountyTitle'", TextView.class);
    target.tvCountyContext = Utils.findRequiredViewAsType(source, R.id.tv_county_context, "field 'tvCountyContext'", TextView.class);
    target.countyLay = Utils.findRequiredViewAsType(source, R.id.county_lay, "field 'countyLay'", LinearLayout.class);
    target.tvCountyHits = Utils.findRequiredViewAsType(source, R.id.tv_county_hits, "field 'tvCountyHits'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countyIv = null;
    target.tvCountyTitle = null;
    target.tvCountyContext = null;
    target.countyLay = null;
    target.tvCountyHits = null;

    this.target = null;
  }
}
