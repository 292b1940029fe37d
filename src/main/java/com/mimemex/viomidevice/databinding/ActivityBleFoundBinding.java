/*
 * Gives typed access to the views of the activity_ble_found layout. Either inflate overload
 * inflates that layout and passes its root to bind. bind looks up five views by ID in a fixed
 * order and builds the instance only if all of them are found; otherwise it throws a
 * NullPointerException naming the first absent ID. The root must be a RelativeLayout, and getRoot
 * hands it back.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityBleFoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceBindText;

  @NonNull
  public final TextView foundDeviceText;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final LinearLayout scanLoading;

  /**
   * Private, so bind is the only way to build an instance, and every field is checked non-null
   * before it is stored.
   */
  private ActivityBleFoundBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceBindText, @NonNull TextView foundDeviceText,
      @NonNull ImageView gifView, @NonNull TextView retryButton,
      @NonNull LinearLayout scanLoading) {
    this.rootView = rootView;
    this.deviceBindText = deviceBindText;
    this.foundDeviceText = foundDeviceText;
    this.gifView = gifView;
    this.retryButton = retryButton;
    this.scanLoading = scanLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while the call
    // still returns the inflated view rather than the parent. Attaching by hand keeps that view as
    // the root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ble_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleFoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID. If
    // device_bind_text is found but found_device_text is not, the message names found_device_text
    // and the later lookups never run.
    missingId: {
      id = R.id.device_bind_text;
      TextView deviceBindText = rootView.findViewById(id);
      if (deviceBindText == null) {
        break missingId;
      }

      id = R.id.found_device_text;
      TextView foundDeviceText = rootView.findViewById(id);
      if (foundDeviceText == null) {
        break missingId;
      }

      id = R.id.gif_view;
      ImageView gifView = rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.scan_loading;
      LinearLayout scanLoading = rootView.findViewById(id);
      if (scanLoading == null) {
        break missingId;
      }

      return new ActivityBleFoundBinding((RelativeLayout) rootView, deviceBindText,
          foundDeviceText, gifView, retryButton, scanLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
