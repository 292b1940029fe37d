/*
 * Binds the item_connecting_nearby_device layout, exposing a check image, a device icon, a device
 * name and a flag text. The root is held privately as rootLayout and publicly as rootView; both
 * refer to the same ConstraintLayout. inflate creates the layout and calls bind. bind finds each
 * child by id or throws naming the first one it cannot find.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ItemConnectingNearbyDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same object as the public rootView field below.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView checked;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final AppCompatTextView deviceName;

  /**
   * This public rootView is the layout root, cast in bind. It is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFlag;

  private ItemConnectingNearbyDeviceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView checked, @NonNull AppCompatImageView deviceIcon,
      @NonNull AppCompatTextView deviceName, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFlag) {
    this.rootLayout = rootLayout;
    this.checked = checked;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.rootView = rootView;
    this.tvFlag = tvFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemConnectingNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectingNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned binding wraps the item root. Adding it to parent
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_connecting_nearby_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectingNearbyDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order checked, deviceIcon, deviceName, tv_flag. The first one to return
    // null ends the block with id still pointing at it.
    missingId: {
      id = R.id.checked;
      AppCompatImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceName;
      AppCompatTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The trailing underscore avoids clashing with the method parameter rootView. A root that is
      // not a ConstraintLayout throws ClassCastException here, before tv_flag is searched.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_flag;
      AppCompatTextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      return new ItemConnectingNearbyDeviceBinding((ConstraintLayout) rootView, checked, deviceIcon,
          deviceName, rootView_, tvFlag);
    }
    // Reached only through a break, so id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
