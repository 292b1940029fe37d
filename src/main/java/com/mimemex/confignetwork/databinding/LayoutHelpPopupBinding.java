/*
 * Binds the help popup layout: a RelativeLayout root holding four RelativeLayout rows, four
 * ImageView icons, and title, subtitle and cancel TextViews, each exposed as a final field. The
 * inflate overloads inflate R.layout.layout_help_popup and pass the root to bind. bind looks up
 * all eleven views by ID before it calls the private constructor, and it throws instead of
 * building an instance if any lookup fails, so no field ends up null.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class LayoutHelpPopupBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind does not look it up by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blueIcon;

  @NonNull
  public final RelativeLayout llLoginMiAccount;

  @NonNull
  public final RelativeLayout llOpenBlue;

  @NonNull
  public final RelativeLayout llOpenLocation;

  @NonNull
  public final RelativeLayout llOpenWifi;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ImageView miIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * Private, so every instance passes through the checks in bind; it only stores the references.
   */
  private LayoutHelpPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blueIcon,
      @NonNull RelativeLayout llLoginMiAccount, @NonNull RelativeLayout llOpenBlue,
      @NonNull RelativeLayout llOpenLocation, @NonNull RelativeLayout llOpenWifi,
      @NonNull ImageView locationIcon, @NonNull ImageView miIcon, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull TextView tvCancel, @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.blueIcon = blueIcon;
    this.llLoginMiAccount = llLoginMiAccount;
    this.llOpenBlue = llOpenBlue;
    this.llOpenLocation = llOpenLocation;
    this.llOpenWifi = llOpenWifi;
    this.locationIcon = locationIcon;
    this.miIcon = miIcon;
    this.subTitle = subTitle;
    this.title = title;
    this.tvCancel = tvCancel;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHelpPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHelpPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view the
    // layout's own root in both cases, because inflate with true would return the parent.
    View root = inflater.inflate(R.layout.layout_help_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHelpPopupBinding bind(@NonNull View rootView) {
    int id;
    // The ID is set before each lookup in field order, so when several views are missing only the
    // first one in that order is reported; blue_icon comes before ll_login_mi_account, and so on.
    missingId: {
      id = R.id.blue_icon;
      ImageView blueIcon = (ImageView) rootView.findViewById(id);
      if (blueIcon == null) {
        break missingId;
      }

      id = R.id.ll_login_mi_account;
      RelativeLayout llLoginMiAccount = (RelativeLayout) rootView.findViewById(id);
      if (llLoginMiAccount == null) {
        break missingId;
      }

      id = R.id.ll_open_blue;
      RelativeLayout llOpenBlue = (RelativeLayout) rootView.findViewById(id);
      if (llOpenBlue == null) {
        break missingId;
      }

      id = R.id.ll_open_location;
      RelativeLayout llOpenLocation = (RelativeLayout) rootView.findViewById(id);
      if (llOpenLocation == null) {
        break missingId;
      }

      id = R.id.ll_open_wifi;
      RelativeLayout llOpenWifi = (RelativeLayout) rootView.findViewById(id);
      if (llOpenWifi == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = (ImageView) rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.mi_icon;
      ImageView miIcon = (ImageView) rootView.findViewById(id);
      if (miIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      ImageView wifiIcon = (ImageView) rootView.findViewById(id);
      if (wifiIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type makes it throw
      // ClassCastException.
      return new LayoutHelpPopupBinding((RelativeLayout) rootView, blueIcon, llLoginMiAccount,
          llOpenBlue, llOpenLocation, llOpenWifi, locationIcon, miIcon, subTitle, title, tvCancel,
          wifiIcon);
    }
    // getResourceName turns the failing id into a package:id/name string, so a missing tv_cancel
    // gives a message ending in id/tv_cancel; the exception type is NullPointerException, not a
    // resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
