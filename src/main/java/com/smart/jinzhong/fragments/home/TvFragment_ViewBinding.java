/*
 * Connects TvFragment's view fields to the inflated layout and disconnects them again. The
 * constructor looks each view up by id and casts it to the field's type, failing if a view is
 * missing or of another type; unbind sets every field to null and may run only once.
 */
package com.smart.jinzhong.fragments.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;

public class TvFragment_ViewBinding<T extends TvFragment> implements Unbinder {
  protected T target;

  public TvFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned directly, so they must stay non-private in TvFragment.
    target.zwsjLay = Utils.findRequiredViewAsType(source, R.id.zwsj_lay, "field 'zwsjLay'", LinearLayout.class);
    target.tv_lv_time = Utils.findRequiredViewAsType(source, R.id.tv_lv_time, "field 'tv_lv_time'", ListView.class);
    target.tv_lv_data = Utils.findRequiredViewAsType(source, R.id.tv_lv_data, "field 'tv_lv_data'", RecyclerView.class);
    target.tv_tv_gg = Utils.findRequiredViewAsType(source, R.id.tv_tv_gg, "field 'tv_tv_gg'", TextView.class);
    target.tv_tv_zh = Utils.findRequiredViewAsType(source, R.id.tv_tv_zh, "field 'tv_tv_zh'", TextView.class);
    target.tv_tv_gg_x = Utils.findRequiredViewAsType(source, R.id.tv_tv_gg_x, "field 'tv_tv_gg_x'", TextView.class);
    target.tv_tv_zh_x = Utils.findRequiredViewAsType(source, R.id.tv_tv_zh_x, "field 'tv_tv_zh_x'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", ALiPlayerVideoPlayer.class);
    target.tvTabLayout = Utils.findRequiredViewAsType(source, R.id.tv_tab_layout, "field 'tvTabLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zwsjLay = null;
    target.tv_lv_time = null;
    target.tv_lv_data = null;
    target.tv_tv_gg = null;
    target.tv_tv_zh = null;
    target.tv_tv_gg_x = null;
    target.tv_tv_zh_x = null;
    target.tvVideo = null;
    target.tvTabLayout = null;

    this.target = null;
  }
}
