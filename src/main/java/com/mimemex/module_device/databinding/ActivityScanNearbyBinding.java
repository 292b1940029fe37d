/*
 * Binds the activity_scan_nearby layout: a ConstraintLayout root holding a NestedScrollView, two
 * TextViews and an included layout that is bound through LayoutScanNearbyBuleBinding. inflate
 * builds the tree and passes its root to bind. bind checks each child by id in order and wraps the
 * included view in its own binding. If any child is missing, it throws an exception naming the
 * first missing id.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ActivityScanNearbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a raw view; the view found under lv_scan_nearby_bule becomes that
   * binding's root, and the views inside the include are reached through its fields.
   */
  @NonNull
  public final LayoutScanNearbyBuleBinding lvScanNearbyBule;

  @NonNull
  public final NestedScrollView scScanNearbyBlue;

  @NonNull
  public final TextView tvMeshMulti;

  @NonNull
  public final TextView tvMeshOneClickConnect;

  private ActivityScanNearbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutScanNearbyBuleBinding lvScanNearbyBule,
      @NonNull NestedScrollView scScanNearbyBlue, @NonNull TextView tvMeshMulti,
      @NonNull TextView tvMeshOneClickConnect) {
    this.rootView = rootView;
    this.lvScanNearbyBule = lvScanNearbyBule;
    this.scScanNearbyBlue = scScanNearbyBlue;
    this.tvMeshMulti = tvMeshMulti;
    this.tvMeshOneClickConnect = tvMeshOneClickConnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies matching layout params here; whether the view is added is decided
    // by the check below.
    View root = inflater.inflate(R.layout.activity_scan_nearby, parent, false);
    // attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanNearbyBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order, and the first null breaks out, so the message names only that
    // one view and later ones are not tried.
    missingId: {
      id = R.id.lv_scan_nearby_bule;
      View lvScanNearbyBule = ViewBindings.findChildViewById(rootView, id);
      if (lvScanNearbyBule == null) {
        break missingId;
      }
      // The found view is passed to the included layout's own bind before the remaining lookups in
      // this method run.
      LayoutScanNearbyBuleBinding binding_lvScanNearbyBule = LayoutScanNearbyBuleBinding.bind(lvScanNearbyBule);

      id = R.id.sc_scan_nearby_blue;
      NestedScrollView scScanNearbyBlue = ViewBindings.findChildViewById(rootView, id);
      if (scScanNearbyBlue == null) {
        break missingId;
      }

      id = R.id.tv_mesh_multi;
      TextView tvMeshMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMeshMulti == null) {
        break missingId;
      }

      id = R.id.tv_mesh_one_click_connect;
      TextView tvMeshOneClickConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvMeshOneClickConnect == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityScanNearbyBinding((ConstraintLayout) rootView, binding_lvScanNearbyBule,
          scScanNearbyBlue, tvMeshMulti, tvMeshOneClickConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
