/*
 * Binds the nearby gate scan layout, a LinearLayout root holding a RecyclerView, an ImageView and
 * a TextView. The inflate overloads inflate R.layout.layout_scan_nearby_gate and pass the root to
 * bind, which looks up the three children by ID and reuses the root as gateLayout.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class LayoutScanNearbyGateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gateDeviceList;

  /**
   * Refers to the same LinearLayout as rootView and getRoot, so a change made through either
   * reference affects one view.
   */
  @NonNull
  public final LinearLayout gateLayout;

  @NonNull
  public final ImageView ivGateAllChecked;

  @NonNull
  public final TextView tvGateConnect;

  private LayoutScanNearbyGateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gateDeviceList, @NonNull LinearLayout gateLayout,
      @NonNull ImageView ivGateAllChecked, @NonNull TextView tvGateConnect) {
    this.rootView = rootView;
    this.gateDeviceList = gateDeviceList;
    this.gateLayout = gateLayout;
    this.ivGateAllChecked = ivGateAllChecked;
    this.tvGateConnect = tvGateConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanNearbyGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanNearbyGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView attaches afterwards, so attachToParent true with
    // a null parent throws.
    View root = inflater.inflate(R.layout.layout_scan_nearby_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanNearbyGateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gateDeviceList;
      RecyclerView gateDeviceList = (RecyclerView) rootView.findViewById(id);
      if (gateDeviceList == null) {
        break missingId;
      }

      // There is no lookup here because the root doubles as gateLayout, so this step cannot fail
      // the ID check; the cast still throws ClassCastException if the root is not a LinearLayout.
      LinearLayout gateLayout = (LinearLayout) rootView;

      id = R.id.ivGateAllChecked;
      ImageView ivGateAllChecked = (ImageView) rootView.findViewById(id);
      if (ivGateAllChecked == null) {
        break missingId;
      }

      id = R.id.tvGateConnect;
      TextView tvGateConnect = (TextView) rootView.findViewById(id);
      if (tvGateConnect == null) {
        break missingId;
      }

      return new LayoutScanNearbyGateBinding((LinearLayout) rootView, gateDeviceList, gateLayout,
          ivGateAllChecked, tvGateConnect);
    }
    // id holds whichever of gateDeviceList, ivGateAllChecked or tvGateConnect failed first; a
    // missing ivGateAllChecked, for example, gives a message ending in id/ivGateAllChecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
