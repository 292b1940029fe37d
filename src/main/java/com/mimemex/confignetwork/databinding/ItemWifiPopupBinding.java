/*
 * Wraps the wifi popup item layout, whose RelativeLayout root holds two TextViews, in an object
 * whose fields point straight at those views. Either inflate overload inflates
 * R.layout.item_wifi_popup and hands the root to bind, and bind builds the object only when every
 * required view is present.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ItemWifiPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView holderWifiName;

  @NonNull
  public final TextView holderWifiStatus;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout rlWifiItem;

  private ItemWifiPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView holderWifiName, @NonNull TextView holderWifiStatus,
      @NonNull RelativeLayout rlWifiItem) {
    this.rootView = rootView;
    this.holderWifiName = holderWifiName;
    this.holderWifiStatus = holderWifiStatus;
    this.rlWifiItem = rlWifiItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params;
    // addView below does the attaching, and that needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_wifi_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiPopupBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of the labeled block to the throw below, with id still holding
    // the ID that failed, so only the first missing view in lookup order is reported; for example,
    // a missing holder_wifi_status gives a message ending in id/holder_wifi_status.
    missingId: {
      id = R.id.holder_wifi_name;
      TextView holderWifiName = (TextView) rootView.findViewById(id);
      if (holderWifiName == null) {
        break missingId;
      }

      id = R.id.holder_wifi_status;
      TextView holderWifiStatus = (TextView) rootView.findViewById(id);
      if (holderWifiStatus == null) {
        break missingId;
      }

      RelativeLayout rlWifiItem = (RelativeLayout) rootView;

      return new ItemWifiPopupBinding((RelativeLayout) rootView, holderWifiName, holderWifiStatus,
          rlWifiItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
