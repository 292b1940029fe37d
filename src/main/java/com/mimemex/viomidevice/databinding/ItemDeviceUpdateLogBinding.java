/*
 * Holds typed references to the seven child views of the item_device_update_log row: an image,
 * five text views and a plain View, all under a ConstraintLayout root. Creation goes through
 * inflate and then bind, or through bind alone on a row made elsewhere. bind resolves each id
 * under the root and constructs the holder only if none is missing. The fields are final and
 * public, so callers read them directly after binding.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemDeviceUpdateLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionDesc;

  @NonNull
  public final View vLine;

  /**
   * Private, and reached only from bind once all seven lookups returned non-null views.
   */
  private ItemDeviceUpdateLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDevice, @NonNull TextView tvBottomTips, @NonNull TextView tvDeviceName,
      @NonNull TextView tvRoom, @NonNull TextView tvVersion, @NonNull TextView tvVersionDesc,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.tvBottomTips = tvBottomTips;
    this.tvDeviceName = tvDeviceName;
    this.tvRoom = tvRoom;
    this.tvVersion = tvVersion;
    this.tvVersionDesc = tvVersionDesc;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceUpdateLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceUpdateLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false. When parent is given, it supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.item_device_update_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceUpdateLogBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in this order, so with tv_bottomTips and tv_version both absent, the message
    // names tv_bottomTips and the later lookups never run.
    missingId: {
      id = R.id.iv_device;
      ImageView ivDevice = (ImageView) rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_bottomTips;
      TextView tvBottomTips = (TextView) rootView.findViewById(id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_deviceName;
      TextView tvDeviceName = (TextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_room;
      TextView tvRoom = (TextView) rootView.findViewById(id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_versionDesc;
      TextView tvVersionDesc = (TextView) rootView.findViewById(id);
      if (tvVersionDesc == null) {
        break missingId;
      }

      id = R.id.v_Line;
      // There is no cast, so v_Line only needs to be some View.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ItemDeviceUpdateLogBinding((ConstraintLayout) rootView, ivDevice, tvBottomTips,
          tvDeviceName, tvRoom, tvVersion, tvVersionDesc, vLine);
    }
    // id is the failed id; its resource name reaches the message through concat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
