/*
 * Binds layout_nps_step_four, a ConstraintLayout that must contain one RecyclerView, rvGood.
 * inflate builds the tree from the resource, and bind finds the list by ID or throws a
 * NullPointerException naming that ID. This class only finds and keeps the RecyclerView; nothing
 * here gives it an adapter or a layout manager.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutNpsStepFourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGood;

  private LayoutNpsStepFourBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGood) {
    this.rootView = rootView;
    this.rvGood = rvGood;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNpsStepFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNpsStepFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. A true attachToParent adds the
    // root afterwards and therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_nps_step_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNpsStepFourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_good;
      RecyclerView rvGood = (RecyclerView) rootView.findViewById(id);
      if (rvGood == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout.
      return new LayoutNpsStepFourBinding((ConstraintLayout) rootView, rvGood);
    }
    // Only reached when rv_good was not found, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
