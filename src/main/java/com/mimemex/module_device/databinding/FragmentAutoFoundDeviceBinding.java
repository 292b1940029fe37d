/*
 * Binds the fragment_auto_found_device layout to final fields: a permission prompt section, a
 * scanning section, a device container, a scanning image, a DisallowInterceptRecyclerView list and
 * two texts. Callers either go through inflate or call bind directly with a view that is already
 * inflated. bind looks up the seven children one by one, stops at the first missing one, and
 * otherwise passes them all to the private constructor. The ids mix snake case such as cl_scanning
 * with camel case such as deviceLayout and scanDeviceList, and the R.id names follow whichever
 * form each view uses.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.DisallowInterceptRecyclerView;

public final class FragmentAutoFoundDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOpenPermissions;

  @NonNull
  public final ConstraintLayout clScanning;

  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final ImageView ivScanning;

  /**
   * Because the field uses this exact class, the view with this id must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DisallowInterceptRecyclerView scanDeviceList;

  @NonNull
  public final TextView tvOpenNow;

  @NonNull
  public final TextView tvPermissionTip;

  private FragmentAutoFoundDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOpenPermissions, @NonNull ConstraintLayout clScanning,
      @NonNull LinearLayout deviceLayout, @NonNull ImageView ivScanning,
      @NonNull DisallowInterceptRecyclerView scanDeviceList, @NonNull TextView tvOpenNow,
      @NonNull TextView tvPermissionTip) {
    this.rootView = rootView;
    this.clOpenPermissions = clOpenPermissions;
    this.clScanning = clScanning;
    this.deviceLayout = deviceLayout;
    this.ivScanning = ivScanning;
    this.scanDeviceList = scanDeviceList;
    this.tvOpenNow = tvOpenNow;
    this.tvPermissionTip = tvPermissionTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoFoundDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoFoundDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the view returned is the layout root and
    // not the parent. addView then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_auto_found_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoFoundDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump to the error path below, with id still set to the id
    // that failed.
    missingId: {
      id = R.id.cl_open_permissions;
      ConstraintLayout clOpenPermissions = ViewBindings.findChildViewById(rootView, id);
      if (clOpenPermissions == null) {
        break missingId;
      }

      id = R.id.cl_scanning;
      ConstraintLayout clScanning = ViewBindings.findChildViewById(rootView, id);
      if (clScanning == null) {
        break missingId;
      }

      id = R.id.deviceLayout;
      LinearLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.iv_scanning;
      ImageView ivScanning = ViewBindings.findChildViewById(rootView, id);
      if (ivScanning == null) {
        break missingId;
      }

      id = R.id.scanDeviceList;
      DisallowInterceptRecyclerView scanDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_open_now;
      TextView tvOpenNow = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenNow == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip;
      TextView tvPermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The cast requires a ConstraintLayout
      // at the top of the layout.
      return new FragmentAutoFoundDeviceBinding((ConstraintLayout) rootView, clOpenPermissions,
          clScanning, deviceLayout, ivScanning, scanDeviceList, tvOpenNow, tvPermissionTip);
    }
    // The message uses the id's resource name, so if tv_open_now is the first absent view, the
    // message names tv_open_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
