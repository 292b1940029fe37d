/*
 * Declares the binding type for the speech_vp_item_devices_v2 layout and exposes its add-device
 * root, device RecyclerView and empty-room text view as final fields. Each inflate and bind
 * overload ends in ViewDataBinding's shared inflate or bind path with this layout id. The
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.module_speech.R;

public abstract class SpeechVpItemDevicesV2Binding extends ViewDataBinding {
  @NonNull
  public final View llAddDeviceRoot;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final AppCompatTextView tvNoRoomDevices;

  protected SpeechVpItemDevicesV2Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View llAddDeviceRoot, @NonNull RecyclerView rvDevices,
      @NonNull AppCompatTextView tvNoRoomDevices) {
    // Passes the observable local field count through. The concrete binding in this module
    // supplies 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.llAddDeviceRoot = llAddDeviceRoot;
    this.rvDevices = rvDevices;
    this.tvNoRoomDevices = tvNoRoomDevices;
  }

  @NonNull
  public static SpeechVpItemDevicesV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeechVpItemDevicesV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<SpeechVpItemDevicesV2Binding>inflateInternal(inflater, R.layout.speech_vp_item_devices_v2, root, attachToRoot, component);
  }

  @NonNull
  public static SpeechVpItemDevicesV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeechVpItemDevicesV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<SpeechVpItemDevicesV2Binding>inflateInternal(inflater, R.layout.speech_vp_item_devices_v2, null, false, component);
  }

  public static SpeechVpItemDevicesV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeechVpItemDevicesV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout, resolved through its layout id.
    return (SpeechVpItemDevicesV2Binding)bind(component, view, R.layout.speech_vp_item_devices_v2);
  }
}
