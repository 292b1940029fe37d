/*
 * Binds the device add list header layout: a ConstraintLayout header, three image views and three
 * TextViews under a ConstraintLayout root. The inflate overloads load the layout, optionally
 * attach it, and delegate to bind. bind's labeled block finds each child in turn and constructs
 * the binding only after all seven lookups succeed. The first failure jumps to a shared throw that
 * names the missing ID.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class DeviceAddListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clHeader is found below the root by the cl_header ID rather than being the root itself. The
   * root is kept only in the private rootView and exposed through getRoot().
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final AppCompatImageView ivDeviceOrder;

  @NonNull
  public final AppCompatImageView ivRichScan;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private DeviceAddListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull AppCompatImageView ivDeviceOrder,
      @NonNull AppCompatImageView ivRichScan, @NonNull AppCompatImageView ivSearch,
      @NonNull TextView tvAddDevice, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivDeviceOrder = ivDeviceOrder;
    this.ivRichScan = ivRichScan;
    this.ivSearch = ivSearch;
    this.tvAddDevice = tvAddDevice;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAddListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout parameters from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAddListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only shapes layout parameters. The addView below
    // attaches on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.device_add_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAddListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_device_order;
      AppCompatImageView ivDeviceOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceOrder == null) {
        break missingId;
      }

      id = R.id.iv_rich_scan;
      AppCompatImageView ivRichScan = ViewBindings.findChildViewById(rootView, id);
      if (ivRichScan == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DeviceAddListHeaderBinding((ConstraintLayout) rootView, clHeader, ivDeviceOrder,
          ivRichScan, ivSearch, tvAddDevice, tvCancel, tvTitle);
    }
    // id still holds the ID that failed. For example, if tv_cancel is absent while the five
    // earlier views exist, the message names tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
