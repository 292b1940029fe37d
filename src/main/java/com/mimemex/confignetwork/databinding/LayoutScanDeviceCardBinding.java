/*
 * Binds the scan device card layout, a LinearLayout holding a RecyclerView device list, an
 * all-checked ImageView and two TextViews. The inflate overloads inflate
 * R.layout.layout_scan_device_card and delegate to bind, which finds the four views in order and
 * throws on the first one that is missing. bind sets nothing on the views, such as an adapter; it
 * only collects references to them.
 */
package com.mimemex.confignetwork.databinding;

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

import com.mimemex.confignetwork.R;

public final class LayoutScanDeviceCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ImageView ivAllChecked;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvDeviceType;

  private LayoutScanDeviceCardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceList, @NonNull ImageView ivAllChecked,
      @NonNull TextView tvConnect, @NonNull TextView tvDeviceType) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.ivAllChecked = ivAllChecked;
    this.tvConnect = tvConnect;
    this.tvDeviceType = tvDeviceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanDeviceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise the addView call on it
    // throws.
    View root = inflater.inflate(R.layout.layout_scan_device_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanDeviceCardBinding bind(@NonNull View rootView) {
    int id;
    // These IDs are camel-case (deviceList, ivAllChecked, tvConnect, tvDeviceType), so the IDs in
    // the layout must match these R.id names exactly when the layout is edited.
    missingId: {
      id = R.id.deviceList;
      RecyclerView deviceList = (RecyclerView) rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.ivAllChecked;
      ImageView ivAllChecked = (ImageView) rootView.findViewById(id);
      if (ivAllChecked == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = (TextView) rootView.findViewById(id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvDeviceType;
      TextView tvDeviceType = (TextView) rootView.findViewById(id);
      if (tvDeviceType == null) {
        break missingId;
      }

      return new LayoutScanDeviceCardBinding((LinearLayout) rootView, deviceList, ivAllChecked,
          tvConnect, tvDeviceType);
    }
    // For example, if ivAllChecked and tvConnect are both missing, the block stops at
    // ivAllChecked, id holds R.id.ivAllChecked, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
