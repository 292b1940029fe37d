/*
 * Wraps the choose-wifi popup layout, a LinearLayout root holding one ListViewMaxHeight list, and
 * exposes the list as a field. Either inflate overload inflates R.layout.layout_choose_wifi_popup
 * and passes the root to bind, which builds the object or throws if the list is absent.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;
import com.mimemex.confignetwork.view.ListViewMaxHeight;

public final class LayoutChooseWifiPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListViewMaxHeight replaceWifiList;

  private LayoutChooseWifiPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ListViewMaxHeight replaceWifiList) {
    this.rootView = rootView;
    this.replaceWifiList = replaceWifiList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChooseWifiPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChooseWifiPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.layout_choose_wifi_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChooseWifiPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.replace_wifi_list;
      ListViewMaxHeight replaceWifiList = (ListViewMaxHeight) rootView.findViewById(id);
      if (replaceWifiList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a LinearLayout,
      // even when the list is found.
      return new LayoutChooseWifiPopupBinding((LinearLayout) rootView, replaceWifiList);
    }
    // Reached only after the lookup fails, so id names the list; getResourceName turns it into the
    // package:id/replace_wifi_list form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
