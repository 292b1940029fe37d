/*
 * Binds R.layout.activity_device_update_log, a ConstraintLayout holding a RecyclerView and a
 * VEmptyPage. inflate builds the tree and calls bind. bind checks both IDs in order and returns an
 * instance that exposes them together with the typed root.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VEmptyPage;

public final class ActivityDeviceUpdateLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final VEmptyPage vepNoLog;

  private ActivityDeviceUpdateLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull VEmptyPage vepNoLog) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.vepNoLog = vepNoLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUpdateLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpdateLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent manually only when requested, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_device_update_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUpdateLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id records the ID of each lookup before it runs. A break therefore leaves the missing ID
    // behind for the message below.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.vep_noLog;
      VEmptyPage vepNoLog = rootView.findViewById(id);
      if (vepNoLog == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ActivityDeviceUpdateLogBinding((ConstraintLayout) rootView, rvList, vepNoLog);
    }
    // Resolves the failing ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
