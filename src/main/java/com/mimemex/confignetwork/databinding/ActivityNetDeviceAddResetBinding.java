/*
 * Holds the views of the activity_net_device_add_reset layout, whose root is a LinearLayout.
 * inflate builds the tree and bind fills eight fields by id lookups, covering a CheckBox, a
 * ListView, an ImageView, a LinearLayout and four TextViews. Lookups run in declaration order, and
 * the first missing id ends bind with an exception naming it, so each instance the class returns
 * has all eight views.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ActivityNetDeviceAddResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttomLayout;

  @NonNull
  public final CheckBox cbAlreadyConfirm;

  @NonNull
  public final TextView deviceResetButton;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ListView rvResetStep;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScanDevice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once every lookup is non-null; it stores the references without
   * checking them again.
   */
  private ActivityNetDeviceAddResetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttomLayout, @NonNull CheckBox cbAlreadyConfirm,
      @NonNull TextView deviceResetButton, @NonNull ImageView ivLoading,
      @NonNull ListView rvResetStep, @NonNull TextView tvName, @NonNull TextView tvScanDevice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttomLayout = buttomLayout;
    this.cbAlreadyConfirm = cbAlreadyConfirm;
    this.deviceResetButton = deviceResetButton;
    this.ivLoading = ivLoading;
    this.rvResetStep = rvResetStep;
    this.tvName = tvName;
    this.tvScanDevice = tvScanDevice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the explicit addView below does that only when
    // asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_net_device_add_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetDeviceAddResetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // id is reassigned before each findViewById, so after a break it names exactly the view that
    // was not found.
    missingId: {
      id = R.id.buttom_layout;
      LinearLayout buttomLayout = rootView.findViewById(id);
      if (buttomLayout == null) {
        break missingId;
      }

      id = R.id.cb_already_confirm;
      CheckBox cbAlreadyConfirm = rootView.findViewById(id);
      if (cbAlreadyConfirm == null) {
        break missingId;
      }

      id = R.id.device_reset_button;
      TextView deviceResetButton = rootView.findViewById(id);
      if (deviceResetButton == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rv_reset_step;
      // The declared type comes from the assignment: the generic findViewById result is cast to
      // ListView here, so another widget class under rv_reset_step throws ClassCastException.
      ListView rvResetStep = rootView.findViewById(id);
      if (rvResetStep == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scan_device;
      TextView tvScanDevice = rootView.findViewById(id);
      if (tvScanDevice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is done last, after all eight views were found.
      return new ActivityNetDeviceAddResetBinding((LinearLayout) rootView, buttomLayout,
          cbAlreadyConfirm, deviceResetButton, ivLoading, rvResetStep, tvName, tvScanDevice,
          tvTitle);
    }
    // Resources.getResourceName gives the full name of the failing id, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
