/*
 * Wraps the add_device_header layout: a LinearLayout root plus seven views found by id. inflate
 * creates the tree and forwards its root to bind, which looks the views up in order and builds the
 * binding. If an id cannot be found, bind throws a NullPointerException naming the first such id.
 * The ids here are camelCase, such as deviceLayout and scanDeviceList, and each must match the
 * layout exactly.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class AddDeviceHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deviceLayout;

  /**
   * Typed as plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout permissionHelpLayout;

  @NonNull
  public final RecyclerView scanDeviceList;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvPermissionHelp;

  @NonNull
  public final TextView tvPermissionHint;

  /**
   * Called only by bind, with references it has already found non-null.
   */
  private AddDeviceHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceLayout, @NonNull View divider,
      @NonNull LinearLayout permissionHelpLayout, @NonNull RecyclerView scanDeviceList,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvPermissionHelp,
      @NonNull TextView tvPermissionHint) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.divider = divider;
    this.permissionHelpLayout = permissionHelpLayout;
    this.scanDeviceList = scanDeviceList;
    this.tvDeviceCount = tvDeviceCount;
    this.tvPermissionHelp = tvPermissionHelp;
    this.tvPermissionHint = tvPermissionHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps attaching under this method's control through the addView
    // below.
    View root = inflater.inflate(R.layout.add_device_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Falling out of this block by break is the failure path; on success the return inside it
    // leaves the method.
    missingId: {
      id = R.id.deviceLayout;
      RelativeLayout deviceLayout = rootView.findViewById(id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // Unlike the other lookups, this one cannot fail on type, because View is the base class of
      // every view.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.permissionHelpLayout;
      LinearLayout permissionHelpLayout = rootView.findViewById(id);
      if (permissionHelpLayout == null) {
        break missingId;
      }

      id = R.id.scanDeviceList;
      RecyclerView scanDeviceList = rootView.findViewById(id);
      if (scanDeviceList == null) {
        break missingId;
      }

      id = R.id.tvDeviceCount;
      TextView tvDeviceCount = rootView.findViewById(id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tvPermissionHelp;
      TextView tvPermissionHelp = rootView.findViewById(id);
      if (tvPermissionHelp == null) {
        break missingId;
      }

      id = R.id.tvPermissionHint;
      TextView tvPermissionHint = rootView.findViewById(id);
      if (tvPermissionHint == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even though
      // every child was found.
      return new AddDeviceHeaderBinding((LinearLayout) rootView, deviceLayout, divider,
          permissionHelpLayout, scanDeviceList, tvDeviceCount, tvPermissionHelp, tvPermissionHint);
    }
    // For a missing tvDeviceCount, the message ends with a resource name ending in
    // id/tvDeviceCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
