/*
 * Binds R.layout.activity_list, a LinearLayout holding a RecyclerView, a SwipeRefreshLayout and a
 * VEmptyPage. inflate builds the tree and hands its root to bind. bind checks the three IDs in
 * order and returns an instance only when all of them exist.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VEmptyPage;

public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCommon;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final VEmptyPage vepEmpty;

  private ActivityListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCommon,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull VEmptyPage vepEmpty) {
    this.rootView = rootView;
    this.rvCommon = rvCommon;
    this.srlRefresh = srlRefresh;
    this.vepEmpty = vepEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach disabled and then adds the root manually when requested, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup, so breaking out leaves the failing ID available. With
    // rv_common present and srl_refresh absent, the message names srl_refresh.
    missingId: {
      id = R.id.rv_common;
      RecyclerView rvCommon = rootView.findViewById(id);
      if (rvCommon == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.vep_empty;
      VEmptyPage vepEmpty = rootView.findViewById(id);
      if (vepEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityListBinding((LinearLayout) rootView, rvCommon, srlRefresh, vepEmpty);
    }
    // Turns the failing ID into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
