/*
 * Gives typed access to the seven views of the dialog_device_lost_gateway layout: three images and
 * four text views. inflate creates the tree and passes its root to bind, which resolves each id in
 * turn and, only when all are found, builds the instance through the private constructor. getRoot
 * returns the same root that bind received.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogDeviceLostGatewayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconWifi;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView tvReasonTitle;

  @NonNull
  public final AppCompatTextView tvSwitchGateway;

  /**
   * Private, so bind's checks are the only way to produce an instance and every field is non-null.
   */
  private DialogDeviceLostGatewayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView iconWifi, @NonNull AppCompatTextView info,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView tvReasonTitle,
      @NonNull AppCompatTextView tvSwitchGateway) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.iconWifi = iconWifi;
    this.info = info;
    this.name = name;
    this.tvReasonTitle = tvReasonTitle;
    this.tvSwitchGateway = tvSwitchGateway;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceLostGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceLostGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root, not parent, which is what bind
    // needs; parent is used only for layout params until addView attaches the root, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_lost_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceLostGatewayBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // id is updated before each lookup so that breaking out leaves it holding the first id that
    // was not found; if close and icon exist but icon_wifi does not, the error names icon_wifi.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_wifi;
      AppCompatImageView iconWifi = rootView.findViewById(id);
      if (iconWifi == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_reason_title;
      AppCompatTextView tvReasonTitle = rootView.findViewById(id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_gateway;
      AppCompatTextView tvSwitchGateway = rootView.findViewById(id);
      if (tvSwitchGateway == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; a root of another type
      // throws ClassCastException after every lookup has passed.
      return new DialogDeviceLostGatewayBinding((ConstraintLayout) rootView, close, icon, iconWifi,
          info, name, tvReasonTitle, tvSwitchGateway);
    }
    // getResourceName turns the stored int into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
