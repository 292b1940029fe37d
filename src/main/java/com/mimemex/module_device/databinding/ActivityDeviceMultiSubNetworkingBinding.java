/*
 * Binds the views of the multi sub-device networking screen to typed fields, including a nested
 * binding for an included reset-method layout. The inflate overloads inflate the layout and call
 * bind. bind looks each ID up in a fixed order and stops at the first missing one with a
 * NullPointerException that names it. Only when all nine lookups succeed does the private
 * constructor receive the views, so every public field is non-null.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

/**
 * 多子设备配网
 */
public final class ActivityDeviceMultiSubNetworkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final ImageView arcView;

  /**
   * Holds a binding, not a view: bind wraps the found included view with that layout's own
   * binding, so the included children are reached through this field.
   */
  @NonNull
  public final ItemDeviceNofindResetBinding resetMethodLayout;

  @NonNull
  public final RecyclerView rvMultiDevice;

  @NonNull
  public final Button sub;

  /**
   * A ConstraintLayout Group helper, which draws nothing itself; it is required and looked up like
   * the other views.
   */
  @NonNull
  public final Group testGroup;

  @NonNull
  public final TextView tvLastResult;

  @NonNull
  public final TextView tvNetworkingTips;

  @NonNull
  public final TextView tvNetworkingTips2;

  private ActivityDeviceMultiSubNetworkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button add, @NonNull ImageView arcView,
      @NonNull ItemDeviceNofindResetBinding resetMethodLayout,
      @NonNull RecyclerView rvMultiDevice, @NonNull Button sub, @NonNull Group testGroup,
      @NonNull TextView tvLastResult, @NonNull TextView tvNetworkingTips,
      @NonNull TextView tvNetworkingTips2) {
    this.rootView = rootView;
    this.add = add;
    this.arcView = arcView;
    this.resetMethodLayout = resetMethodLayout;
    this.rvMultiDevice = rvMultiDevice;
    this.sub = sub;
    this.testGroup = testGroup;
    this.tvLastResult = tvLastResult;
    this.tvNetworkingTips = tvNetworkingTips;
    this.tvNetworkingTips2 = tvNetworkingTips2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceMultiSubNetworkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceMultiSubNetworkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually below, so root is the layout's own
    // root. Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_device_multi_sub_networking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceMultiSubNetworkingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.arc_view;
      ImageView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.reset_method_layout;
      // Looked up as a plain View because its class comes from the included layout; it must still
      // be present, or bind stops with its ID.
      View resetMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetMethodLayout == null) {
        break missingId;
      }
      // The nested binding is built only after the null check above, so its bind is never handed
      // null.
      ItemDeviceNofindResetBinding binding_resetMethodLayout = ItemDeviceNofindResetBinding.bind(resetMethodLayout);

      id = R.id.rv_multi_device;
      RecyclerView rvMultiDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiDevice == null) {
        break missingId;
      }

      id = R.id.sub;
      Button sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.test_group;
      Group testGroup = ViewBindings.findChildViewById(rootView, id);
      if (testGroup == null) {
        break missingId;
      }

      id = R.id.tv_lastResult;
      TextView tvLastResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLastResult == null) {
        break missingId;
      }

      id = R.id.tv_networking_tips;
      TextView tvNetworkingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkingTips == null) {
        break missingId;
      }

      id = R.id.tv_networking_tips2;
      TextView tvNetworkingTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkingTips2 == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; any other type fails here with
      // ClassCastException, after all the lookups have passed.
      return new ActivityDeviceMultiSubNetworkingBinding((ConstraintLayout) rootView, add, arcView,
          binding_resetMethodLayout, rvMultiDevice, sub, testGroup, tvLastResult, tvNetworkingTips,
          tvNetworkingTips2);
    }
    // id still holds the ID whose lookup broke out; getResourceName makes it readable in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
