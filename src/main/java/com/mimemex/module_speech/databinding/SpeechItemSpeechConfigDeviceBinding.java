/*
 * Exposes the four views of the device row layout as public final typed fields: the icon, the
 * offline image, the name text and a SwitchButton. Static factories inflate the layout or wrap an
 * existing row view. Inflate overloads end in ViewDataBinding.inflateInternal and bind overloads
 * in ViewDataBinding.bind with this layout id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import com.mimemex.module_speech.R;
import com.xiaomi.smarthome.common.ui.widget.SwitchButton;

/**
 * Holds one typed reference per id'd view of speech_item_speech_config_device: one device row with its nearby wake-up switch.
 */
public abstract class SpeechItemSpeechConfigDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivOffline;

  /**
   * Typed as SwitchButton; the subclass casts slot 4 to it, so the layout view must be that class.
   */
  @NonNull
  public final SwitchButton sbConfig;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the four views found by the subclass; _localFieldCount passes to ViewDataBinding
   * unchanged.
   */
  protected SpeechItemSpeechConfigDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, ImageView ivOffline, SwitchButton sbConfig, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivOffline = ivOffline;
    this.sbConfig = sbConfig;
    this.tvName = tvName;
  }

  /**
   * For list rows, pass the RecyclerView as root with attachToRoot false, so the row gets its
   * layout parameters without being attached.
   */
  @NonNull
  public static SpeechItemSpeechConfigDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechItemSpeechConfigDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechItemSpeechConfigDeviceBinding>inflateInternal(inflater, R.layout.speech_item_speech_config_device, root, attachToRoot, component);
  }

  @NonNull
  public static SpeechItemSpeechConfigDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root and attachToRoot false leave the row detached.
   */
  @Deprecated
  @NonNull
  public static SpeechItemSpeechConfigDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechItemSpeechConfigDeviceBinding>inflateInternal(inflater, R.layout.speech_item_speech_config_device, null, false, component);
  }

  public static SpeechItemSpeechConfigDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeechItemSpeechConfigDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechItemSpeechConfigDeviceBinding)bind(component, view, R.layout.speech_item_speech_config_device);
  }
}
