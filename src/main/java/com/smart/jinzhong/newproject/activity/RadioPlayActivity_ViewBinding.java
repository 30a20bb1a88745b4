/*
 * Fills RadioPlayActivity's view fields from a layout and later clears them. The one-argument
 * constructor uses the activity window's decor view as the root. The two-argument one finds each
 * view by id and casts it to the field's type, failing with the quoted field name if a view is
 * missing or of a different type. unbind nulls the same fields and can succeed only once per
 * binding.
 */
package com.smart.jinzhong.newproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.widget.MusicButton;

import general.smart.uicompotent.widget.Slider;

public class RadioPlayActivity_ViewBinding implements Unbinder {
  private RadioPlayActivity target;

  @UiThread
  public RadioPlayActivity_ViewBinding(RadioPlayActivity target) {
    // Needs the activity's content to be set already, so the decor view contains these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioPlayActivity_ViewBinding(RadioPlayActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain every one of these ids, including views
    // the activity never touches.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.radio_play_curret_time, "field 'mCurrentTime'", TextView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.mp_bar_progress, "field 'mSlider'", Slider.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.radio_play_total_time, "field 'mDuration'", TextView.class);
    target.mPrevBtn = Utils.findRequiredViewAsType(source, R.id.radio_prev, "field 'mPrevBtn'", ImageView.class);
    target.mPlayPauseBtn = Utils.findRequiredViewAsType(source, R.id.radio_play_pause, "field 'mPlayPauseBtn'", CheckBox.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.radio_next, "field 'mNextBtn'", ImageView.class);
    target.radioPicture = Utils.findRequiredViewAsType(source, R.id.radio_picture, "field 'radioPicture'", MusicButton.class);
    target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tv_radio_name, "field 'tvRadioName'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
    target.radioClose = Utils.findRequiredViewAsType(source, R.id.radio_close, "field 'radioClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRadioNolive = Utils.findRequiredViewAsType(source, R.id.iv_radio_nolive, "field 'ivRadioNolive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPlayActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.back = null;
    target.title = null;
    target.liveShare = null;
    target.mCurrentTime = null;
    target.mSlider = null;
    target.mDuration = null;
    target.mPrevBtn = null;
    target.mPlayPauseBtn = null;
    target.mNextBtn = null;
    target.radioPicture = null;
    target.tvRadioName = null;
    target.tvCommentNumber = null;
    target.radioClose = null;
    target.tvName = null;
    target.ivRadioNolive = null;
  }
}
