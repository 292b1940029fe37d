/*
 * Binds the nearby stand scan layout, whose LinearLayout root holds one RecyclerView; the root is
 * exposed both through getRoot and as standLayout. The inflate overloads inflate
 * R.layout.layout_scan_nearby_stand and call bind, where only the stantDeviceList lookup can fail.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class LayoutScanNearbyStandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout standLayout;

  @NonNull
  public final RecyclerView stantDeviceList;

  private LayoutScanNearbyStandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout standLayout, @NonNull RecyclerView stantDeviceList) {
    this.rootView = rootView;
    this.standLayout = standLayout;
    this.stantDeviceList = stantDeviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanNearbyStandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanNearbyStandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it; otherwise
    // it only supplies layout params.
    View root = inflater.inflate(R.layout.layout_scan_nearby_stand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanNearbyStandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is taken before id is assigned, which still compiles because the only break comes
      // after id is set, so the throw below always has an ID to name.
      LinearLayout standLayout = (LinearLayout) rootView;

      id = R.id.stantDeviceList;
      RecyclerView stantDeviceList = (RecyclerView) rootView.findViewById(id);
      if (stantDeviceList == null) {
        break missingId;
      }

      return new LayoutScanNearbyStandBinding((LinearLayout) rootView, standLayout,
          stantDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
