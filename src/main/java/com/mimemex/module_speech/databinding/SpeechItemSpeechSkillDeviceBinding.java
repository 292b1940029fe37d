/*
 * Gives typed access to the views of the speech_item_speech_skill_device row and to the DeviceData
 * shown in it. The static inflate overloads build the view tree from that layout and return its
 * binding, while the bind overloads wrap a view that was already inflated from it. The overloads
 * without a component fall back to DataBindingUtil's default component. setDevice is abstract, so
 * the concrete subclass stores the device in mDevice and updates the views, and getDevice only
 * reads that field back.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.data.entity.DeviceData;

/**
 * Holds one typed reference per view of speech_item_speech_skill_device, a swipe-menu row bound to one DeviceData.
 */
public abstract class SpeechItemSpeechSkillDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final SwipeMenuLayout swmlMain;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnbind;

  /**
   * Starts null and is protected so the subclass implementing setDevice can store the device here.
   */
  protected DeviceData mDevice;

  protected SpeechItemSpeechSkillDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, ImageView ivDevice, ImageView ivRight, SwipeMenuLayout swmlMain, TextView tvDelete, TextView tvDescription, TextView tvName, TextView tvUnbind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivDevice = ivDevice;
    this.ivRight = ivRight;
    this.swmlMain = swmlMain;
    this.tvDelete = tvDelete;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvUnbind = tvUnbind;
  }

  public abstract void setDevice(@Nullable DeviceData device);

  @Nullable
  public DeviceData getDevice() {
    return mDevice;
  }

  @NonNull
  public static SpeechItemSpeechSkillDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the row
    // itself, as a list adapter must.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechItemSpeechSkillDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechItemSpeechSkillDeviceBinding>inflateInternal(inflater, R.layout.speech_item_speech_skill_device, root, attachToRoot, component);
  }

  @NonNull
  public static SpeechItemSpeechSkillDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechItemSpeechSkillDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container until it is
    // added to one.
    return ViewDataBinding.<SpeechItemSpeechSkillDeviceBinding>inflateInternal(inflater, R.layout.speech_item_speech_skill_device, null, false, component);
  }

  public static SpeechItemSpeechSkillDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeechItemSpeechSkillDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, hence the cast to this type.
    return (SpeechItemSpeechSkillDeviceBinding)bind(component, view, R.layout.speech_item_speech_skill_device);
  }
}
