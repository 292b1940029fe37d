/*
 * Gives typed access to the views of the dialog_nearby_device layout: a scanning section, close
 * and scanning icons, a header, a bottom bar, a device list and three text views. Both inflate
 * overloads end in bind, which looks up every required child by id and only then builds the holder
 * through the private constructor. As a result, every public field is non-null once an instance
 * exists. A layout lacking any of the nine ids makes bind throw an exception naming that id,
 * instead of leaving a null field behind.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.baselib.widget.MaxHeightRecyclerView;
import com.mimemex.module_device.R;

public final class DialogNearbyDeviceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clScanning;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivScanning;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final MaxHeightRecyclerView rvDevices;

  @NonNull
  public final AppCompatTextView tvGotoConfig;

  @NonNull
  public final AppCompatTextView tvResearch;

  @NonNull
  public final AppCompatTextView tvScanTip;

  /**
   * Private so that bind, after finding all nine children, is the only way to create an instance.
   */
  private DialogNearbyDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScanning, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivScanning, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout rlHeader, @NonNull MaxHeightRecyclerView rvDevices,
      @NonNull AppCompatTextView tvGotoConfig, @NonNull AppCompatTextView tvResearch,
      @NonNull AppCompatTextView tvScanTip) {
    this.rootView = rootView;
    this.clScanning = clScanning;
    this.ivClose = ivClose;
    this.ivScanning = ivScanning;
    this.llBottom = llBottom;
    this.rlHeader = rlHeader;
    this.rvDevices = rvDevices;
    this.tvGotoConfig = tvGotoConfig;
    this.tvResearch = tvResearch;
    this.tvScanTip = tvScanTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to build params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root, which bind needs. Attaching by hand afterwards
    // keeps that return value. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_nearby_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNearbyDeviceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each lookup breaks out of this block on null, and the return is reached only when all nine
    // succeed. The checks run in field order: if both iv_close and tv_scan_tip are absent, the
    // error names iv_close.
    missingId: {
      id = R.id.cl_scanning;
      // findChildViewById searches the children of rootView and not rootView itself, so every id
      // here must belong to a descendant.
      ConstraintLayout clScanning = ViewBindings.findChildViewById(rootView, id);
      if (clScanning == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_scanning;
      AppCompatImageView ivScanning = ViewBindings.findChildViewById(rootView, id);
      if (ivScanning == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      MaxHeightRecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tv_goto_config;
      AppCompatTextView tvGotoConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoConfig == null) {
        break missingId;
      }

      id = R.id.tv_research;
      AppCompatTextView tvResearch = ViewBindings.findChildViewById(rootView, id);
      if (tvResearch == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      AppCompatTextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      return new DialogNearbyDeviceBinding((ConstraintLayout) rootView, clScanning, ivClose,
          ivScanning, llBottom, rlHeader, rvDevices, tvGotoConfig, tvResearch, tvScanTip);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
