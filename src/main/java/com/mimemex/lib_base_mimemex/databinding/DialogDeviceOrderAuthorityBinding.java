package com.mimemex.lib_base_mimemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimemex.lib_base_mimemex.R;

public abstract class DialogDeviceOrderAuthorityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOrderAuthorityCancle;

  @NonNull
  public final TextView tvOrderAuthorityConfirm;

  protected DialogDeviceOrderAuthorityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvOrderAuthorityCancle, TextView tvOrderAuthorityConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOrderAuthorityCancle = tvOrderAuthorityCancle;
    this.tvOrderAuthorityConfirm = tvOrderAuthorityConfirm;
  }

  @NonNull
  public static DialogDeviceOrderAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeviceOrderAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDeviceOrderAuthorityBinding>inflateInternal(inflater, R.layout.dialog_device_order_authority, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeviceOrderAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeviceOrderAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDeviceOrderAuthorityBinding>inflateInternal(inflater, R.layout.dialog_device_order_authority, null, false, component);
  }

  public static DialogDeviceOrderAuthorityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeviceOrderAuthorityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogDeviceOrderAuthorityBinding)bind(component, view, R.layout.dialog_device_order_authority);
  }
}
