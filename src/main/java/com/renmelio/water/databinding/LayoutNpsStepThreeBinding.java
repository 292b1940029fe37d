/*
 * Binds the ConstraintLayout root of layout_nps_step_three and its button and RecyclerView to
 * final fields, so callers reach them without their own lookups. Both inflate overloads build the
 * view tree and end in bind, which finds each view and is the only caller of the private
 * constructor.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutNpsStepThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null once built, because bind throws instead of constructing while either view is
   * missing.
   */
  @NonNull
  public final AppCompatButton btCommit;

  @NonNull
  public final RecyclerView rvFunction;

  private LayoutNpsStepThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btCommit, @NonNull RecyclerView rvFunction) {
    this.rootView = rootView;
    this.btCommit = btCommit;
    this.rvFunction = rvFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNpsStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNpsStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can make layout parameters for the root;
    // attaching is done by the explicit addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_nps_step_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNpsStepThreeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // id is set before every lookup, so after a break it names the view that was not found; with
    // bt_commit present and rv_function absent, the message ends in id/rv_function.
    missingId: {
      id = R.id.bt_commit;
      AppCompatButton btCommit = rootView.findViewById(id);
      if (btCommit == null) {
        break missingId;
      }

      id = R.id.rv_function;
      RecyclerView rvFunction = rootView.findViewById(id);
      if (rvFunction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutNpsStepThreeBinding((ConstraintLayout) rootView, btCommit, rvFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
