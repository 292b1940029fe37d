/*
 * Declares the typed view holder for the fridge recorder layout: two ConstraintLayout groups, the
 * nested title binding, play, restart and send controls with their labels, description and time
 * labels, two Lottie animation views, two plain views and a WaveView, plus static inflate and bind
 * entry points. The overloads without a component forward DataBindingUtil's default component to
 * the deprecated ones, which pass R.layout.msgboard_lib_fragment_recorder_fridge to
 * ViewDataBinding. A concrete subclass fills every field once through the protected constructor,
 * and being final they never change afterwards.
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

public abstract class MsgboardLibFragmentRecorderFridgeBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group applies visibility to all the views it references, so one call on
   * gPlay or gRecording shows or hides its whole set.
   */
  @NonNull
  public final Group gPlay;

  @NonNull
  public final Group gRecording;

  /**
   * Nested title binding rather than a View; the title's views are reached through it.
   */
  @NonNull
  public final MsgboardLibIncludeTitleFridgeBinding include;

  @NonNull
  public final ClickChangeAlphaImageView ivPlay;

  @NonNull
  public final ClickChangeAlphaImageView ivRestart;

  @NonNull
  public final ImageView ivSend;

  /**
   * Each LottieAnimationView plays its own animation, so lavRecorder and lavSound start and stop
   * independently.
   */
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

  @NonNull
  public final WaveView wvBg;

  /**
   * Parameters arrive in the same alphabetical order as the fields and each is stored unchanged;
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected MsgboardLibFragmentRecorderFridgeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group gPlay, Group gRecording,
      MsgboardLibIncludeTitleFridgeBinding include, ClickChangeAlphaImageView ivPlay,
      ClickChangeAlphaImageView ivRestart, ImageView ivSend,
      LottieAnimationView lavRecorder, LottieAnimationView lavSound, TextView tvDescription,
      TextView tvPlay, TextView tvRestart, TextView tvSend, TextView tvTime, View vRecorder,
      View vSendBg, WaveView wvBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gPlay = gPlay;
    this.gRecording = gRecording;
    this.include = include;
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
    this.wvBg = wvBg;
  }

  @NonNull
  public static MsgboardLibFragmentRecorderFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibFragmentRecorderFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<MsgboardLibFragmentRecorderFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_fragment_recorder_fridge, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibFragmentRecorderFridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibFragmentRecorderFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<MsgboardLibFragmentRecorderFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_fragment_recorder_fridge, null, false, component);
  }

  public static MsgboardLibFragmentRecorderFridgeBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, as the other component-less overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibFragmentRecorderFridgeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from msgboard_lib_fragment_recorder_fridge.
    return (MsgboardLibFragmentRecorderFridgeBinding)bind(component, view, R.layout.msgboard_lib_fragment_recorder_fridge);
  }
}
