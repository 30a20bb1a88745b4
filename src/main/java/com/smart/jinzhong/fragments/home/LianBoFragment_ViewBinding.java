/*
 * Implements a ButterKnife Unbinder that connects views in a LianBoFragment layout to the
 * fragment's fields and sends clicks from seven of them to its onViewClicked method. The
 * constructor looks up every view by id under the source view, stores it in the target, and
 * attaches a listener where one is needed. The views that get listeners are also kept in private
 * fields so that unbind can detach those listeners. unbind then nulls every field it set and can
 * run only once, because a second call throws.
 */
package com.smart.jinzhong.fragments.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.sxygsj.android.aliplayer.ALiPlayerVideoPlayer;

public class LianBoFragment_ViewBinding<T extends LianBoFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is how unbind tells that
   * the bindings are already cleared.
   */
  protected T target;

  /**
   * Keeps the clicked view itself, apart from target.lbLay1, so unbind can still remove its
   * listener after it has nulled the target's field.
   */
  private View lbLay1View;

  private View lbLay2View;

  private View lbLay3View;

  private View lbLay4View;

  private View lbLay5View;

  private View lbLay6View;

  private View lbDateMoreView;

  public LianBoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary reused for each clickable view, which is found once and then both cast into a
    // field and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type, and the quoted text names the field in that message, so a layout change fails
    // here at bind time.
    target.lbRv = Utils.findRequiredViewAsType(source, R.id.lb_rv, "field 'lbRv'", RecyclerView.class);
    target.lbDayRv = Utils.findRequiredViewAsType(source, R.id.lb_day_rv, "field 'lbDayRv'", RecyclerView.class);
    target.lbZhou1 = Utils.findRequiredViewAsType(source, R.id.lb_zhou1, "field 'lbZhou1'", TextView.class);
    target.lbRi1 = Utils.findRequiredViewAsType(source, R.id.lb_ri1, "field 'lbRi1'", TextView.class);
    // Fetched as a plain View first so that one reference serves the typed field, the listener and
    // the saved copy used by unbind.
    view = Utils.findRequiredView(source, R.id.lb_lay1, "field 'lbLay1' and method 'onViewClicked'");
    target.lbLay1 = Utils.castView(view, R.id.lb_lay1, "field 'lbLay1'", LinearLayout.class);
    lbLay1View = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a fast
    // double tap on a day cell gives a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method with the clicked view, so onViewClicked must
        // branch on v.getId() to tell lb_lay1 to lb_lay6 and lb_date_more apart.
        target.onViewClicked(v);
      }
    });
    target.lbZhou2 = Utils.findRequiredViewAsType(source, R.id.lb_zhou2, "field 'lbZhou2'", TextView.class);
    target.lbRi2 = Utils.findRequiredViewAsType(source, R.id.lb_ri2, "field 'lbRi2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lb_lay2, "field 'lbLay2' and method 'onViewClicked'");
    target.lbLay2 = Utils.castView(view, R.id.lb_lay2, "field 'lbLay2'", LinearLayout.class);
    lbLay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lbZhou3 = Utils.findRequiredViewAsType(source, R.id.lb_zhou3, "field 'lbZhou3'", TextView.class);
    target.lbRi3 = Utils.findRequiredViewAsType(source, R.id.lb_ri3, "field 'lbRi3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lb_lay3, "field 'lbLay3' and method 'onViewClicked'");
    target.lbLay3 = Utils.castView(view, R.id.lb_lay3, "field 'lbLay3'", LinearLayout.class);
    lbLay3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lbZhou4 = Utils.findRequiredViewAsType(source, R.id.lb_zhou4, "field 'lbZhou4'", TextView.class);
    target.lbRi4 = Utils.findRequiredViewAsType(source, R.id.lb_ri4, "field 'lbRi4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lb_lay4, "field 'lbLay4' and method 'onViewClicked'");
    target.lbLay4 = Utils.castView(view, R.id.lb_lay4, "field 'lbLay4'", LinearLayout.class);
    lbLay4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lbZhou5 = Utils.findRequiredViewAsType(source, R.id.lb_zhou5, "field 'lbZhou5'", TextView.class);
    target.lbRi5 = Utils.findRequiredViewAsType(source, R.id.lb_ri5, "field 'lbRi5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lb_lay5, "field 'lbLay5' and method 'onViewClicked'");
    target.lbLay5 = Utils.castView(view, R.id.lb_lay5, "field 'lbLay5'", LinearLayout.class);
    lbLay5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lbZhou6 = Utils.findRequiredViewAsType(source, R.id.lb_zhou6, "field 'lbZhou6'", TextView.class);
    target.lbRi6 = Utils.findRequiredViewAsType(source, R.id.lb_ri6, "field 'lbRi6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lb_lay6, "field 'lbLay6' and method 'onViewClicked'");
    target.lbLay6 = Utils.castView(view, R.id.lb_lay6, "field 'lbLay6'", LinearLayout.class);
    lbLay6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The date-more image is the seventh view routed to onViewClicked and follows the same find,
    // cast and save steps as the day cells.
    view = Utils.findRequiredView(source, R.id.lb_date_more, "field 'lbDateMore' and method 'onViewClicked'");
    target.lbDateMore = Utils.castView(view, R.id.lb_date_more, "field 'lbDateMore'", ImageView.class);
    lbDateMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The video player is bound as a field only and gets no listener here.
    target.lbVideo = Utils.findRequiredViewAsType(source, R.id.lbVideo, "field 'lbVideo'", ALiPlayerVideoPlayer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes unbind single-use; a second call fails here instead of dereferencing the nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references keeps the fragment from holding on to a view hierarchy that has
    // been torn down.
    target.lbRv = null;
    target.lbDayRv = null;
    target.lbZhou1 = null;
    target.lbRi1 = null;
    target.lbLay1 = null;
    target.lbZhou2 = null;
    target.lbRi2 = null;
    target.lbLay2 = null;
    target.lbZhou3 = null;
    target.lbRi3 = null;
    target.lbLay3 = null;
    target.lbZhou4 = null;
    target.lbRi4 = null;
    target.lbLay4 = null;
    target.lbZhou5 = null;
    target.lbRi5 = null;
    target.lbLay5 = null;
    target.lbZhou6 = null;
    target.lbRi6 = null;
    target.lbLay6 = null;
    target.lbDateMore = null;
    target.lbVideo = null;

    // Each anonymous listener captures target, so a view's listener is cleared before the saved
    // reference is dropped, which breaks the link from the views back to the fragment.
    lbLay1View.setOnClickListener(null);
    lbLay1View = null;
    lbLay2View.setOnClickListener(null);
    lbLay2View = null;
    lbLay3View.setOnClickListener(null);
    lbLay3View = null;
    lbLay4View.setOnClickListener(null);
    lbLay4View = null;
    lbLay5View.setOnClickListener(null);
    lbLay5View = null;
    lbLay6View.setOnClickListener(null);
    lbLay6View = null;
    lbDateMoreView.setOnClickListener(null);
    lbDateMoreView = null;

    this.target = null;
  }
}
