/*
 * Binds R.layout.layout_item_device, a RelativeLayout root with three required children: the
 * ImageViews checked and deviceIcon and the TextView deviceName. inflate builds the tree and calls
 * bind, which looks the three up in that order and throws a NullPointerException naming the first
 * missing ID. The root is exposed both by getRoot and by the item field.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class LayoutItemDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  /**
   * Refers to the same object as rootView; bind assigns both from one cast.
   */
  @NonNull
  public final RelativeLayout item;

  private LayoutItemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checked,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceName,
      @NonNull RelativeLayout item) {
    this.rootView = rootView;
    this.checked = checked;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.item = item;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the new root, not the parent.
    View root = inflater.inflate(R.layout.layout_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break reports the view that failed. With checked present
    // but deviceIcon absent, the exception names R.id.deviceIcon and deviceName is never searched.
    missingId: {
      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Not looked up, because the root is this view; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout item = (RelativeLayout) rootView;

      return new LayoutItemDeviceBinding((RelativeLayout) rootView, checked, deviceIcon, deviceName,
          item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
