package com.smart.jinzhong.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;

public class LBVideoActivity_ViewBinding<T extends LBVideoActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131296936;

  private View view2131296942;

  private View view2131296938;

  private View view2131296870;

  private View view2131296939;

  public LBVideoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.lbTvTitle = Utils.findRequiredViewAsType(source, R.id.lb_tv_title, "field 'lbTvTitle'", TextView.class);
    target.lbItemVideo = Utils.findRequiredViewAsType(source, R.id.lb_item_video, "field 'lbItemVideo'", ALiPlayerVideoPlayer.class);
    target.lbItemRv = Utils.findRequiredViewAsType(source, R.id.lb_rv, "field 'lbItemRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_dz, "field 'tvDz' and method 'onViewClicked'");
    target.tvDz = Utils.castView(view, R.id.tv_dz, "field 'tvDz'", TextView.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sc, "field 'tvSc' and method 'onViewClicked'");
    target.tvSc = Utils.castView(view, R.id.tv_sc, "field 'tvSc'", TextView.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fx, "field 'tvFx' and method 'onViewClicked'");
    target.tvFx = Utils.castView(view, R.id.tv_fx, "field 'tvFx'", TextView.class);
    view2131296938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_tool_bar, "field 'spToolBar' and method 'onViewClicked'");
    target.spToolBar = Utils.castView(view, R.id.sp_tool_bar, "field 'spToolBar'", TextView.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pl, "field 'tvPl' and method 'onViewClicked'");
    target.tvPl = Utils.castView(view, R.id.tv_pl, "field 'tvPl'", TextView.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lbTimeTv = Utils.findRequiredViewAsType(source, R.id.lb_time_tv, "field 'lbTimeTv'", TextView.class);
    target.zwsjLay = Utils.findRequiredViewAsType(source, R.id.zwsj_lay, "field 'zwsjLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.lbTvTitle = null;
    target.lbItemVideo = null;
    target.lbItemRv = null;
    target.tvDz = null;
    target.tvSc = null;
    target.tvFx = null;
    target.spToolBar = null;
    target.lbTimeTv = null;
    target.zwsjLay = null;

    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
  }
}
