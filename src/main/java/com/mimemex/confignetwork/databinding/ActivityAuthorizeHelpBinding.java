/*
 * Inflates the authorize-help layout and gives typed, non-null handles to its root and each named
 * child view. inflate builds the view tree and passes it to bind. bind looks up every child by id
 * and either builds the binding through the private constructor or throws when a view is absent.
 * The root itself doubles as clAuthorize, so that field and getRoot() return the same
 * ConstraintLayout.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ActivityAuthorizeHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAuthorize;

  @NonNull
  public final ImageView iconBluetooth;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final ImageView iconMi;

  @NonNull
  public final ImageView iconWifi;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvLoginMi;

  @NonNull
  public final TextView tvOpenBluetooth;

  @NonNull
  public final TextView tvOpenLocation;

  @NonNull
  public final TextView tvOpenWifi;

  @NonNull
  public final TextView tvOtherTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityAuthorizeHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAuthorize, @NonNull ImageView iconBluetooth,
      @NonNull ImageView iconLocation, @NonNull ImageView iconMi, @NonNull ImageView iconWifi,
      @NonNull TextView tvClose, @NonNull TextView tvLoginMi, @NonNull TextView tvOpenBluetooth,
      @NonNull TextView tvOpenLocation, @NonNull TextView tvOpenWifi,
      @NonNull TextView tvOtherTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAuthorize = clAuthorize;
    this.iconBluetooth = iconBluetooth;
    this.iconLocation = iconLocation;
    this.iconMi = iconMi;
    this.iconWifi = iconWifi;
    this.tvClose = tvClose;
    this.tvLoginMi = tvLoginMi;
    this.tvOpenBluetooth = tvOpenBluetooth;
    this.tvOpenLocation = tvOpenLocation;
    this.tvOpenWifi = tvOpenWifi;
    this.tvOtherTips = tvOtherTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and adds the view afterwards, so the returned binding
    // wraps the inflated root rather than the parent; a null parent with attachToParent true fails
    // at parent.addView.
    View root = inflater.inflate(R.layout.activity_authorize_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizeHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before testing for null, so a break leaves id holding the view
    // that was missing, and the code after the block reports it.
    missingId: {
      // The root is cast rather than looked up; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      ConstraintLayout clAuthorize = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, so when several views are absent the first one in this order
      // is reported.
      id = R.id.icon_bluetooth;
      ImageView iconBluetooth = rootView.findViewById(id);
      if (iconBluetooth == null) {
        break missingId;
      }

      id = R.id.icon_location;
      ImageView iconLocation = rootView.findViewById(id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.icon_mi;
      ImageView iconMi = rootView.findViewById(id);
      if (iconMi == null) {
        break missingId;
      }

      id = R.id.icon_wifi;
      ImageView iconWifi = rootView.findViewById(id);
      if (iconWifi == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_login_mi;
      TextView tvLoginMi = rootView.findViewById(id);
      if (tvLoginMi == null) {
        break missingId;
      }

      id = R.id.tv_open_bluetooth;
      TextView tvOpenBluetooth = rootView.findViewById(id);
      if (tvOpenBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_open_location;
      TextView tvOpenLocation = rootView.findViewById(id);
      if (tvOpenLocation == null) {
        break missingId;
      }

      id = R.id.tv_open_wifi;
      TextView tvOpenWifi = rootView.findViewById(id);
      if (tvOpenWifi == null) {
        break missingId;
      }

      id = R.id.tv_other_tips;
      TextView tvOtherTips = rootView.findViewById(id);
      if (tvOtherTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded.
      return new ActivityAuthorizeHelpBinding((ConstraintLayout) rootView, clAuthorize,
          iconBluetooth, iconLocation, iconMi, iconWifi, tvClose, tvLoginMi, tvOpenBluetooth,
          tvOpenLocation, tvOpenWifi, tvOtherTips, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message, for
    // example one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
