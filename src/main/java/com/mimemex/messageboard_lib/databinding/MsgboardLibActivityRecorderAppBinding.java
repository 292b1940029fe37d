/*
 * Gives typed access to the views of the msgboard_lib_activity_recorder_app layout, along with the
 * static entry points that produce it. The inflate methods build a new view tree through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that is already inflated. Both return the
 * concrete subclass, which reads each view from the tree and sets every final field once, in its
 * constructor. Callers then read views from these fields instead of searching the tree, and the
 * overloads without a component argument supply DataBindingUtil's default component.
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

public abstract class MsgboardLibActivityRecorderAppBinding extends ViewDataBinding {
  /**
   * ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides a whole set of controls.
   */
  @NonNull
  public final Group gPlay;

  @NonNull
  public final Group gRecording;

  /**
   * A binding for the included title layout, not a view; the title's own views are reached through
   * this object.
   */
  @NonNull
  public final MsgboardLibIncludeTitleAppBinding include;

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

  @NonNull
  public final WaveView wvBg;

  /**
   * Parameters come in alphabetical field order, while the subclass takes each one from a
   * different slot of its bindings array; _localFieldCount tells the base class how many observed
   * fields to track.
   */
  protected MsgboardLibActivityRecorderAppBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group gPlay, Group gRecording, MsgboardLibIncludeTitleAppBinding include,
      ClickChangeAlphaImageView ivPlay, ClickChangeAlphaImageView ivRestart, ImageView ivSend,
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

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds the view itself.
   */
  @NonNull
  public static MsgboardLibActivityRecorderAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, but every non-deprecated inflate with a parent passes through here.
   */
  @Deprecated
  @NonNull
  public static MsgboardLibActivityRecorderAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivityRecorderAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_recorder_app, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, by way of the two-argument overload below.
   */
  @NonNull
  public static MsgboardLibActivityRecorderAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgboardLibActivityRecorderAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivityRecorderAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_recorder_app, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static MsgboardLibActivityRecorderAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityRecorderAppBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view belonging to the recorder app layout id passed here.
    return (MsgboardLibActivityRecorderAppBinding)bind(component, view, R.layout.msgboard_lib_activity_recorder_app);
  }
}
