/*
 * Gives typed access to the ConstraintLayout root of layout_questionary_step_one and its
 * RecyclerView. The inflate overloads create the view tree and delegate to bind, which finds
 * rv_level and builds the binding through the private constructor, or throws with the missing
 * view's resource name.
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

public final class LayoutQuestionaryStepOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final and non-null once the binding exists, since bind throws before construction if it is
   * absent.
   */
  @NonNull
  public final RecyclerView rvLevel;

  private LayoutQuestionaryStepOneBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutQuestionaryStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuestionaryStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters; addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_questionary_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuestionaryStepOneBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its resource name.
    int id;
    // Only rv_level is required, so on a break id holds R.id.rv_level and the message ends in
    // id/rv_level.
    missingId: {
      id = R.id.rv_level;
      RecyclerView rvLevel = rootView.findViewById(id);
      if (rvLevel == null) {
        break missingId;
      }

      return new LayoutQuestionaryStepOneBinding((ConstraintLayout) rootView, rvLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
