/*
 * Looks up BroadcastFragment's view fields by id in the root view, throwing if a required view is
 * missing or has the wrong type. Clicks on iv_reload, iv_share, lay_tu1, lay_tu2 and iv_start are
 * all routed to target.onViewClicked through DebouncingOnClickListener, which ignores rapid repeat
 * clicks. Each clickable view is kept in a field so unbind() can detach its listener. unbind()
 * then nulls every bound field, and a second call throws.
 */
package com.smart.jinzhong.fragments.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;

public class BroadcastFragment_ViewBinding<T extends BroadcastFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable view so that unbind() can remove its listener.
   */
  private View view2131296617;

  private View view2131296621;

  private View view2131296639;

  private View view2131296640;

  private View view2131296624;

  public BroadcastFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, castView checks the type, and
    // the message names the field and method to report if the lookup fails.
    View view;
    target.gbTvTitle = Utils.findRequiredViewAsType(source, R.id.gb_tv_title, "field 'gbTvTitle'", TextView.class);
    // The reload button both fills ivReload and receives a click handler.
    view = Utils.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onViewClicked'");
    target.ivReload = Utils.castView(view, R.id.iv_reload, "field 'ivReload'", RoundedImageView.class);
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks go to the fragment passed in at construction, which then dispatches on the view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", RoundedImageView.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Channel tile 1; onViewClicked toggles its clickability, so later taps on it only reach this
    // listener when it is clickable.
    view = Utils.findRequiredView(source, R.id.lay_tu1, "field 'layTu1' and method 'onViewClicked'");
    target.layTu1 = Utils.castView(view, R.id.lay_tu1, "field 'layTu1'", LinearLayout.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_tu2, "field 'layTu2' and method 'onViewClicked'");
    target.layTu2 = Utils.castView(view, R.id.lay_tu2, "field 'layTu2'", LinearLayout.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Disc image used by the rotation animation; it takes no click handler.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", RoundedImageView.class);
    view2131296624 = view;
    // Start button: its clicks reach onViewClicked, which calls play().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gbTvPindao = Utils.findRequiredViewAsType(source, R.id.gb_tv_pindao, "field 'gbTvPindao'", TextView.class);
    target.gbIv1 = Utils.findRequiredViewAsType(source, R.id.gb_iv_1, "field 'gbIv1'", ImageView.class);
    target.gbIv2 = Utils.findRequiredViewAsType(source, R.id.gb_iv_2, "field 'gbIv2'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are nulled so that it no longer refers to the destroyed views.
    target.gbTvTitle = null;
    target.ivReload = null;
    target.ivShare = null;
    target.layTu1 = null;
    target.layTu2 = null;
    target.iv = null;
    target.ivStart = null;
    target.gbTvPindao = null;
    target.gbIv1 = null;
    target.gbIv2 = null;

    // Listeners are detached before the view references are dropped, so these views no longer hold
    // listeners that call into the fragment.
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;

    // Marks the binding as cleared for the check at the top of unbind().
    this.target = null;
  }
}
