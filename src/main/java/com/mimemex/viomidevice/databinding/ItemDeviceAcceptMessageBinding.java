/*
 * Holds typed references to the views of the item_device_accept_message row: an icon and four text
 * views under a ConstraintLayout root. Both inflate overloads end in bind, which looks each view
 * up by id under the root. It builds the holder only when all five views are found, and otherwise
 * throws naming the first missing id.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemDeviceAcceptMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDeviceIcon;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the five
   * views is null.
   */
  private ItemDeviceAcceptMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDeviceIcon, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvCancel = tvCancel;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceAcceptMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAcceptMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching, so the inflater returns the row itself rather
    // than parent, while parent still supplies the layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_device_accept_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceAcceptMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before testing the result, so a break leaves id naming the absent
    // view. For example, a missing tv_status exits with id equal to R.id.tv_status, and the tv_tip
    // lookup never runs.
    missingId: {
      id = R.id.iv_device_icon;
      AppCompatImageView ivDeviceIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = (AppCompatTextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = (AppCompatTextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = (AppCompatTextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new ItemDeviceAcceptMessageBinding((ConstraintLayout) rootView, ivDeviceIcon, tvCancel,
          tvDeviceName, tvStatus, tvTip);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
