/*
 * Binds device_list_dialog: a LinearLayout root containing a ListView with id list_device_operate.
 * inflate builds the tree and passes its root to bind, which finds the list and stores both views
 * in final fields. A missing list makes bind throw a NullPointerException that names the id.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DeviceListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found anywhere under the root, not only as a direct child. A view with this id that is not a
   * ListView fails with ClassCastException in bind.
   */
  @NonNull
  public final ListView listDeviceOperate;

  private DeviceListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listDeviceOperate) {
    this.rootView = rootView;
    this.listDeviceOperate = listDeviceOperate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done in the next step, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.device_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Reached past only through the break. A successful lookup returns from inside the block.
    missingId: {
      ListView listDeviceOperate = rootView.findViewById(R.id.list_device_operate);
      if (listDeviceOperate == null) {
        id = R.id.list_device_operate;
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new DeviceListDialogBinding((LinearLayout) rootView, listDeviceOperate);
    }
    // Converts the missing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
