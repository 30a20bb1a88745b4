/*
 * Connects AudioFragment's view fields to views in its inflated layout and routes clicks on
 * button1 and button2 to onViewClicked. The constructor does all the lookups, and unbind clears
 * the fields and listeners; unbind may run only once.
 */
package com.smart.jinzhong.fragments.audio;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.views.TableLayout;

public class AudioFragment_ViewBinding<T extends AudioFragment> implements Unbinder {
  protected T target;

  private View button1View;

  private View button2View;

  /**
   * Each findRequired call throws if the id is missing from the layout or the view has the wrong
   * type, so binding fails at once rather than leaving a null field.
   */
  public AudioFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onViewClicked'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", TextView.class);
    // The button views are kept so that unbind can remove their listeners.
    button1View = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onViewClicked'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", TextView.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerAudioTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_audio_tab_layout, "field 'recyclerAudioTabLayout'", TableLayout.class);
    target.audioViewpager = Utils.findRequiredViewAsType(source, R.id.audio_viewpager, "field 'audioViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button1 = null;
    target.button2 = null;
    target.recyclerAudioTabLayout = null;
    target.audioViewpager = null;

    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;

    this.target = null;
  }
}
