/*
 * Holds typed references to the views of the dialog_scan_device layout, which has a LinearLayout
 * root, a connect label, a close icon, a device list and an ignore label. The inflate overloads
 * create the tree and pass its root to bind. bind resolves each child by id and throws on the
 * first missing one, so callers receive either a fully populated binding or an exception.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogScanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView goConnect;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvNewDevice;

  @NonNull
  public final AppCompatTextView tvIgnoreDevice;

  private DialogScanDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView goConnect, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView rvNewDevice, @NonNull AppCompatTextView tvIgnoreDevice) {
    this.rootView = rootView;
    this.goConnect = goConnect;
    this.ivClose = ivClose;
    this.rvNewDevice = rvNewDevice;
    this.tvIgnoreDevice = tvIgnoreDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's root is returned; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error after this block names the first absent view;
    // the checks run in the order goConnect, ivClose, rvNewDevice, tvIgnoreDevice.
    missingId: {
      id = R.id.goConnect;
      AppCompatTextView goConnect = rootView.findViewById(id);
      if (goConnect == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvNewDevice;
      RecyclerView rvNewDevice = rootView.findViewById(id);
      if (rvNewDevice == null) {
        break missingId;
      }

      id = R.id.tvIgnoreDevice;
      AppCompatTextView tvIgnoreDevice = rootView.findViewById(id);
      if (tvIgnoreDevice == null) {
        break missingId;
      }

      return new DialogScanDeviceBinding((LinearLayout) rootView, goConnect, ivClose, rvNewDevice,
          tvIgnoreDevice);
    }
    // getResourceName converts the stored numeric id into its full resource name, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
