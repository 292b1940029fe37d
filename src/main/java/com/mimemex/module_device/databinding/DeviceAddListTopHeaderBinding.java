/*
 * Binds the top header of the device add list: a RelativeLayout root with a radar ImageView and
 * two TextViews. The inflate overloads load the layout and pass it to bind. bind resolves the
 * three children in order and throws on the first one that is absent.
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

public final class DeviceAddListTopHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRadar;

  @NonNull
  public final TextView scanDeviceTitle;

  @NonNull
  public final TextView tvOneClickConnect;

  private DeviceAddListTopHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRadar, @NonNull TextView scanDeviceTitle,
      @NonNull TextView tvOneClickConnect) {
    this.rootView = rootView;
    this.ivRadar = ivRadar;
    this.scanDeviceTitle = scanDeviceTitle;
    this.tvOneClickConnect = tvOneClickConnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAddListTopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAddListTopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attachment is the separate addView step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_add_list_top_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAddListTopHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The views are checked as ivRadar, then scanDeviceTitle, then tv_one_click_connect. A view
      // that exists but is of a different class than the declared local type fails with
      // ClassCastException on assignment, not with the missing-view message.
      id = R.id.ivRadar;
      ImageView ivRadar = ViewBindings.findChildViewById(rootView, id);
      if (ivRadar == null) {
        break missingId;
      }

      id = R.id.scanDeviceTitle;
      TextView scanDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_one_click_connect;
      TextView tvOneClickConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvOneClickConnect == null) {
        break missingId;
      }

      // The RelativeLayout cast must match the layout's root; this same object is what getRoot()
      // later returns.
      return new DeviceAddListTopHeaderBinding((RelativeLayout) rootView, ivRadar, scanDeviceTitle,
          tvOneClickConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
