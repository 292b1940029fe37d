/*
 * Binds R.layout.activity_lock_set, a LinearLayout made mostly of included layouts. Five rows are
 * exposed as ItemCommonBinding, one title bar as TitleBarCommonBinding, and a single TextView is
 * exposed directly. inflate builds the tree and calls bind. bind finds each included root,
 * null-checks it, and wraps it in its nested binding straight away before moving on to the next
 * ID.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityLockSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cameraNumber, cameraSoftware, deviceModel, deviceNameLayout and wifiSetting share the
   * ItemCommonBinding type. Each is bound from its own included root, so their inner fields refer
   * to different views.
   */
  @NonNull
  public final ItemCommonBinding cameraNumber;

  @NonNull
  public final ItemCommonBinding cameraSoftware;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ItemCommonBinding deviceModel;

  @NonNull
  public final ItemCommonBinding deviceNameLayout;

  @NonNull
  public final TitleBarCommonBinding titleBar;

  /**
   * Holds the nested binding for the wifi_setting include, not the include's root view.
   */
  @NonNull
  public final ItemCommonBinding wifiSetting;

  private ActivityLockSetBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCommonBinding cameraNumber, @NonNull ItemCommonBinding cameraSoftware,
      @NonNull TextView deleteButton, @NonNull ItemCommonBinding deviceModel,
      @NonNull ItemCommonBinding deviceNameLayout, @NonNull TitleBarCommonBinding titleBar,
      @NonNull ItemCommonBinding wifiSetting) {
    this.rootView = rootView;
    this.cameraNumber = cameraNumber;
    this.cameraSoftware = cameraSoftware;
    this.deleteButton = deleteButton;
    this.deviceModel = deviceModel;
    this.deviceNameLayout = deviceNameLayout;
    this.titleBar = titleBar;
    this.wifiSetting = wifiSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does that, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_lock_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockSetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A null lookup breaks out with id at the failing ID. Nested bindings made for earlier rows
    // are simply discarded.
    missingId: {
      id = R.id.camera_number;
      View cameraNumber = rootView.findViewById(id);
      if (cameraNumber == null) {
        break missingId;
      }
      // Each row is wrapped right after its null check. camera_number is therefore bound before
      // camera_software is even looked up.
      ItemCommonBinding binding_cameraNumber = ItemCommonBinding.bind(cameraNumber);

      id = R.id.camera_software;
      View cameraSoftware = rootView.findViewById(id);
      if (cameraSoftware == null) {
        break missingId;
      }
      ItemCommonBinding binding_cameraSoftware = ItemCommonBinding.bind(cameraSoftware);

      id = R.id.delete_button;
      // The only direct child view here. It is stored as a TextView rather than a nested binding.
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.device_model;
      View deviceModel = rootView.findViewById(id);
      if (deviceModel == null) {
        break missingId;
      }
      ItemCommonBinding binding_deviceModel = ItemCommonBinding.bind(deviceModel);

      id = R.id.device_name_layout;
      View deviceNameLayout = rootView.findViewById(id);
      if (deviceNameLayout == null) {
        break missingId;
      }
      ItemCommonBinding binding_deviceNameLayout = ItemCommonBinding.bind(deviceNameLayout);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar include is resolved through its own binding class, unlike the five
      // ItemCommonBinding rows.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      id = R.id.wifi_setting;
      View wifiSetting = rootView.findViewById(id);
      if (wifiSetting == null) {
        break missingId;
      }
      ItemCommonBinding binding_wifiSetting = ItemCommonBinding.bind(wifiSetting);

      // Reached only when all seven IDs resolve. The cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new ActivityLockSetBinding((LinearLayout) rootView, binding_cameraNumber,
          binding_cameraSoftware, deleteButton, binding_deviceModel, binding_deviceNameLayout,
          binding_titleBar, binding_wifiSetting);
    }
    // Resolves the failing ID to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
