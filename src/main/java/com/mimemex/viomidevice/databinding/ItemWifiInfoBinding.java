/*
 * Binds the item_wifi_info layout, a RelativeLayout with a name text, a state text and a
 * signal-level image, to typed fields. inflate creates the views and passes the root to bind,
 * which fetches the three children by id in a fixed order and throws NullPointerException naming
 * the first absent id, so callers never get a partly filled binding.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemWifiInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idName;

  @NonNull
  public final TextView idState;

  @NonNull
  public final ImageView wifiLevel;

  private ItemWifiInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView idName,
      @NonNull TextView idState, @NonNull ImageView wifiLevel) {
    this.rootView = rootView;
    this.idName = idName;
    this.idState = idState;
    this.wifiLevel = wifiLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs; attaching is
    // done separately below and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Leaving this block through break means a lookup failed; the order id_name, id_state,
    // wifi_level decides which id is reported, e.g. with only wifi_level absent the message ends
    // with that resource's name.
    missingId: {
      id = R.id.id_name;
      TextView idName = rootView.findViewById(id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.id_state;
      TextView idState = rootView.findViewById(id);
      if (idState == null) {
        break missingId;
      }

      id = R.id.wifi_level;
      ImageView wifiLevel = rootView.findViewById(id);
      if (wifiLevel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new ItemWifiInfoBinding((RelativeLayout) rootView, idName, idState, wifiLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
