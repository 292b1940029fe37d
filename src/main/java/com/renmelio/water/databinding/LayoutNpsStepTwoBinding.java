/*
 * Holds the ConstraintLayout root of layout_nps_step_two together with its RecyclerView and text
 * view, each found once by bind. The inflate overloads create the view tree and pass it to bind,
 * which can also be called on a tree inflated elsewhere. The private constructor is reached only
 * through bind, so a binding never exists with a missing view.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutNpsStepTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both public fields are final and set only after a successful lookup, so they stay non-null for
   * the binding's whole life.
   */
  @NonNull
  public final RecyclerView rvScore;

  @NonNull
  public final AppCompatTextView tvNotRecommend;

  private LayoutNpsStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvScore, @NonNull AppCompatTextView tvNotRecommend) {
    this.rootView = rootView;
    this.rvScore = rvScore;
    this.tvNotRecommend = tvNotRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNpsStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNpsStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater give the root layout
    // parameters from that parent without adding it; the add happens below only when asked.
    View root = inflater.inflate(R.layout.layout_nps_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNpsStepTwoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // rv_score is searched first; if it is absent the block is left with id still at R.id.rv_score
    // and tv_not_recommend is never searched.
    missingId: {
      id = R.id.rv_score;
      RecyclerView rvScore = rootView.findViewById(id);
      if (rvScore == null) {
        break missingId;
      }

      id = R.id.tv_not_recommend;
      AppCompatTextView tvNotRecommend = rootView.findViewById(id);
      if (tvNotRecommend == null) {
        break missingId;
      }

      // A root of any other class than ConstraintLayout makes this cast throw ClassCastException.
      return new LayoutNpsStepTwoBinding((ConstraintLayout) rootView, rvScore, tvNotRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
