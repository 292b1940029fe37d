/*
 * Exposes the msgboard_lib_activity_recorder_homepad layout as typed, final view fields together
 * with static factories. inflate builds a new view tree through ViewDataBinding.inflateInternal,
 * and bind wraps one that already exists; either way, the concrete subclass fills every field once
 * while it is constructed. The views match the app recorder binding, except that the title is two
 * plain views, vTitle and ivBack, rather than a nested binding, so there is no child binding to
 * forward to.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.view.ClickChangeAlphaImageView;
import com.mimemex.messageboard_lib.view.WaveView;

public abstract class MsgboardLibActivityRecorderHomepadBinding extends ViewDataBinding {
  /**
   * ConstraintLayout Group: its visibility is applied to every referenced view, so toggling it
   * switches a set of controls at once.
   */
  @NonNull
  public final Group gPlay;

  @NonNull
  public final Group gRecording;

  /**
   * A plain ImageView here, whereas play and restart use ClickChangeAlphaImageView.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ClickChangeAlphaImageView ivPlay;

  @NonNull
  public final ClickChangeAlphaImageView ivRestart;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LottieAnimationView lavRecorder;

  @NonNull
  public final LottieAnimationView lavSound;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vRecorder;

  @NonNull
  public final View vSendBg;

  /**
   * The title area as a bare View; it has a field only because the layout gives it an id.
   */
  @NonNull
  public final View vTitle;

  @NonNull
  public final WaveView wvBg;

  /**
   * Arguments follow alphabetical field order; the subclass passes 0 for _localFieldCount because
   * nothing in this layout is observed.
   */
  protected MsgboardLibActivityRecorderHomepadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group gPlay, Group gRecording, ImageView ivBack,
      ClickChangeAlphaImageView ivPlay, ClickChangeAlphaImageView ivRestart, ImageView ivSend,
      LottieAnimationView lavRecorder, LottieAnimationView lavSound, TextView tvDescription,
      TextView tvPlay, TextView tvRestart, TextView tvSend, TextView tvTime, View vRecorder,
      View vSendBg, View vTitle, WaveView wvBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gPlay = gPlay;
    this.gRecording = gRecording;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.ivRestart = ivRestart;
    this.ivSend = ivSend;
    this.lavRecorder = lavRecorder;
    this.lavSound = lavSound;
    this.tvDescription = tvDescription;
    this.tvPlay = tvPlay;
    this.tvRestart = tvRestart;
    this.tvSend = tvSend;
    this.tvTime = tvTime;
    this.vRecorder = vRecorder;
    this.vSendBg = vSendBg;
    this.vTitle = vTitle;
    this.wvBg = wvBg;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and adding the view is left to the
   * caller.
   */
  @NonNull
  public static MsgboardLibActivityRecorderHomepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overload still does the work for the three-argument inflate above.
   */
  @Deprecated
  @NonNull
  public static MsgboardLibActivityRecorderHomepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivityRecorderHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_recorder_homepad, root, attachToRoot, component);
  }

  /**
   * Creates a detached tree: no parent and no attachment, through the two-argument overload.
   */
  @NonNull
  public static MsgboardLibActivityRecorderHomepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgboardLibActivityRecorderHomepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivityRecorderHomepadBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_recorder_homepad, null, false, component);
  }

  /**
   * Attaches to a tree already inflated from the homepad layout rather than creating one.
   */
  public static MsgboardLibActivityRecorderHomepadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityRecorderHomepadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from the homepad layout id given here.
    return (MsgboardLibActivityRecorderHomepadBinding)bind(component, view, R.layout.msgboard_lib_activity_recorder_homepad);
  }
}
