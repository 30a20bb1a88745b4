/*
 * Connects a ChangeClarityActivity to the views of its layout: the constructor finds each view in
 * source by its R.id, casts it to the declared type and stores it in the activity's field, and
 * seven of those views are also wired so that a tap calls the activity's single onViewClicked
 * method. The seven clickable views are kept in this object's own fields so that unbind can detach
 * their listeners after nulling the activity's fields, leaving the activity holding no layout
 * views.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;
import com.smart.jinzhong.views.MylistView;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;

public class ChangeClarityActivity_ViewBinding<T extends ChangeClarityActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these seven fields holds one clickable view found in the constructor; unbind needs
   * them to remove the listener set here, because by then the activity's own fields have already
   * been set to null.
   */
  private View viewPlTv;
  private View viewSpToolBar;
  private View viewTvFx;
  private View viewTvPl;
  private View viewTvSc;
  private View viewTvDz;
  private View viewNewsLeftImage;

  /**
   * Every lookup is required: if an id is absent from source, or the view is not of the named
   * class, Utils throws and names the field from the description string, so a layout change that
   * drops or retypes one of these ids fails at bind time rather than later.
   */
  public ChangeClarityActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", TextView.class);
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", TextView.class);
    target.spForm = Utils.findRequiredViewAsType(source, R.id.sp_form, "field 'spForm'", TextView.class);
    // Clickable views take two steps, findRequiredView then castView, because the same untyped
    // View is needed both for the typed field and for the listener reference kept in viewPlTv.
    view = Utils.findRequiredView(source, R.id.pl_tv, "field 'plTv' and method 'onViewClicked'");
    target.plTv = Utils.castView(view, R.id.pl_tv, "field 'plTv'", TextView.class);
    viewPlTv = view;
    // All seven listeners forward to the same onViewClicked, passing the view that was tapped, so
    // the activity has to tell them apart by that view; the debouncing listener ignores further
    // clicks until its posted re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.plLay = Utils.findRequiredViewAsType(source, R.id.pl_lay, "field 'plLay'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.newsPlLv = Utils.findRequiredViewAsType(source, R.id.news_pl_lv, "field 'newsPlLv'", MylistView.class);
    target.plLvLay = Utils.findRequiredViewAsType(source, R.id.pl_lv_lay, "field 'plLvLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sp_tool_bar, "field 'spToolBar' and method 'onViewClicked'");
    target.spToolBar = Utils.castView(view, R.id.sp_tool_bar, "field 'spToolBar'", TextView.class);
    viewSpToolBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fx, "field 'tvFx' and method 'onViewClicked'");
    target.tvFx = Utils.castView(view, R.id.tv_fx, "field 'tvFx'", TextView.class);
    viewTvFx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pl, "field 'tvPl' and method 'onViewClicked'");
    target.tvPl = Utils.castView(view, R.id.tv_pl, "field 'tvPl'", TextView.class);
    viewTvPl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sc, "field 'tvSc' and method 'onViewClicked'");
    target.tvSc = Utils.castView(view, R.id.tv_sc, "field 'tvSc'", TextView.class);
    viewTvSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dz, "field 'tvDz' and method 'onViewClicked'");
    target.tvDz = Utils.castView(view, R.id.tv_dz, "field 'tvDz'", TextView.class);
    viewTvDz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_left_image, "field 'newsLeftImage' and method 'onViewClicked'");
    target.newsLeftImage = Utils.castView(view, R.id.news_left_image, "field 'newsLeftImage'", ImageView.class);
    viewNewsLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newsTextTitle = Utils.findRequiredViewAsType(source, R.id.news_text_title, "field 'newsTextTitle'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'changeText'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", ALiPlayerVideoPlayer.class);
    target.spHits = Utils.findRequiredViewAsType(source, R.id.sp_hits, "field 'spHits'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the clearing below keeps working
    // on the same activity whatever the base class does with its own reference.
    ChangeClarityActivity target = this.target;
    super.unbind();
    target.spTitle = null;
    target.spTime = null;
    target.spForm = null;
    target.plTv = null;
    target.plLay = null;
    target.tvTitle = null;
    target.newsPlLv = null;
    target.plLvLay = null;
    target.spToolBar = null;
    target.tvFx = null;
    target.tvPl = null;
    target.tvSc = null;
    target.tvDz = null;
    target.newsLeftImage = null;
    target.newsTextTitle = null;
    target.changeText = null;
    target.tvVideo = null;
    target.spHits = null;

    viewPlTv.setOnClickListener(null);
    viewPlTv = null;
    viewSpToolBar.setOnClickListener(null);
    viewSpToolBar = null;
    viewTvFx.setOnClickListener(null);
    viewTvFx = null;
    viewTvPl.setOnClickListener(null);
    viewTvPl = null;
    viewTvSc.setOnClickListener(null);
    viewTvSc = null;
    viewTvDz.setOnClickListener(null);
    viewTvDz = null;
    viewNewsLeftImage.setOnClickListener(null);
    viewNewsLeftImage = null;
  }
}
