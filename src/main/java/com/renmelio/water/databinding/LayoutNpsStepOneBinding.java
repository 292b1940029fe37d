/*
 * Binds layout_nps_step_one, a ConstraintLayout whose one required child is the RecyclerView
 * rvLevel. Both inflate overloads end in bind, which finds the list by ID and creates the instance
 * or throws a NullPointerException naming the missing view. Setting up the list, such as its
 * adapter, is left to the caller.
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

public final class LayoutNpsStepOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLevel;

  private LayoutNpsStepOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLevel) {
    this.rootView = rootView;
    this.rvLevel = rvLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNpsStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNpsStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached, if at all, by the following addView call, so attachToParent true with
    // a null parent is not allowed.
    View root = inflater.inflate(R.layout.layout_nps_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNpsStepOneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_level;
      RecyclerView rvLevel = (RecyclerView) rootView.findViewById(id);
      if (rvLevel == null) {
        break missingId;
      }

      return new LayoutNpsStepOneBinding((ConstraintLayout) rootView, rvLevel);
    }
    // Reached only if rv_level is absent; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
