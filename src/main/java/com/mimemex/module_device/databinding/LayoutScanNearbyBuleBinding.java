/*
 * Binds the views of the nearby-Bluetooth scan layout: a LinearLayout root holding a device
 * RecyclerView, an all-checked ImageView and a device TextView. Either inflate overload inflates
 * the layout and passes its root to bind, which looks up each child by id and fails with a
 * NullPointerException naming the first missing id. The root serves both as getRoot() and as
 * blueLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class LayoutScanNearbyBuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView blueDeviceList;

  @NonNull
  public final LinearLayout blueLayout;

  @NonNull
  public final ImageView ivBlueAllChecked;

  @NonNull
  public final TextView tvDevice;

  private LayoutScanNearbyBuleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView blueDeviceList, @NonNull LinearLayout blueLayout,
      @NonNull ImageView ivBlueAllChecked, @NonNull TextView tvDevice) {
    this.rootView = rootView;
    this.blueDeviceList = blueDeviceList;
    this.blueLayout = blueLayout;
    this.ivBlueAllChecked = ivBlueAllChecked;
    this.tvDevice = tvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanNearbyBuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanNearbyBuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here so that bind runs on the bare root; passing parent still lets
    // its layout params apply. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_scan_nearby_bule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanNearbyBuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // error below names exactly that view.
    missingId: {
      id = R.id.blueDeviceList;
      RecyclerView blueDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (blueDeviceList == null) {
        break missingId;
      }

      // blueLayout is not searched for; it is the root itself, so blueLayout and getRoot() return
      // the same object, and a non-LinearLayout root fails this cast.
      LinearLayout blueLayout = (LinearLayout) rootView;

      id = R.id.ivBlueAllChecked;
      ImageView ivBlueAllChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueAllChecked == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      return new LayoutScanNearbyBuleBinding((LinearLayout) rootView, blueDeviceList, blueLayout,
          ivBlueAllChecked, tvDevice);
    }
    // Reached only through a break, when one of the required children was not found under the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
