package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;
import com.smart.jinzhong.views.MylistView;

/**
 * Binds the views of MusicActivity and routes its six action views (write a comment, comment
 * list, like, favourite, share) to its single onViewClicked handler. The player controls
 * (playSeekBar, playButton, replayButton) are looked up by MusicActivity itself.
 */
public class MusicActivity_ViewBinding<T extends MusicActivity> extends BaseActivity_ViewBinding<T> {
  private View viewPlTv;
  private View viewSpToolBar;
  private View viewTvPl;
  private View viewTvDz;
  private View viewTvSc;
  private View viewTvFx;

  public MusicActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", TextView.class);
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", TextView.class);
    target.spForm = Utils.findRequiredViewAsType(source, R.id.sp_form, "field 'spForm'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'changeText'", TextView.class);
    target.plLay = Utils.findRequiredViewAsType(source, R.id.pl_lay, "field 'plLay'", LinearLayout.class);
    target.plLvLay = Utils.findRequiredViewAsType(source, R.id.pl_lv_lay, "field 'plLvLay'", LinearLayout.class);
    target.newsPlLv = Utils.findRequiredViewAsType(source, R.id.news_pl_lv, "field 'newsPlLv'", MylistView.class);

    // The debouncing listener drops a second click that arrives within the same frame, so a double
    // tap does not run onViewClicked twice.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    View view;
    view = Utils.findRequiredView(source, R.id.pl_tv, "field 'plTv' and method 'onViewClicked'");
    target.plTv = Utils.castView(view, R.id.pl_tv, "field 'plTv'", TextView.class);
    viewPlTv = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.sp_tool_bar, "field 'spToolBar' and method 'onViewClicked'");
    target.spToolBar = Utils.castView(view, R.id.sp_tool_bar, "field 'spToolBar'", TextView.class);
    viewSpToolBar = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_pl, "field 'tvPl' and method 'onViewClicked'");
    target.tvPl = Utils.castView(view, R.id.tv_pl, "field 'tvPl'", TextView.class);
    viewTvPl = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_dz, "field 'tvDz' and method 'onViewClicked'");
    target.tvDz = Utils.castView(view, R.id.tv_dz, "field 'tvDz'", TextView.class);
    viewTvDz = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_sc, "field 'tvSc' and method 'onViewClicked'");
    target.tvSc = Utils.castView(view, R.id.tv_sc, "field 'tvSc'", TextView.class);
    viewTvSc = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_fx, "field 'tvFx' and method 'onViewClicked'");
    target.tvFx = Utils.castView(view, R.id.tv_fx, "field 'tvFx'", TextView.class);
    viewTvFx = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, since the base class clears its own reference to it.
    MusicActivity target = this.target;
    super.unbind();
    target.spTitle = null;
    target.spTime = null;
    target.spForm = null;
    target.tvTitle = null;
    target.changeText = null;
    target.plLay = null;
    target.plLvLay = null;
    target.newsPlLv = null;
    target.plTv = null;
    target.spToolBar = null;
    target.tvPl = null;
    target.tvDz = null;
    target.tvSc = null;
    target.tvFx = null;

    viewPlTv.setOnClickListener(null);
    viewPlTv = null;
    viewSpToolBar.setOnClickListener(null);
    viewSpToolBar = null;
    viewTvPl.setOnClickListener(null);
    viewTvPl = null;
    viewTvDz.setOnClickListener(null);
    viewTvDz = null;
    viewTvSc.setOnClickListener(null);
    viewTvSc = null;
    viewTvFx.setOnClickListener(null);
    viewTvFx = null;
  }
}
