/*
 * Binds layout_nps_complete, a ConstraintLayout holding one AppCompatImageView and one
 * AppCompatTextView. inflate builds the tree and calls bind. bind finds both children by ID and
 * creates the instance only if both exist; otherwise it throws a NullPointerException naming the
 * missing ID.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutNpsCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivComplete;

  @NonNull
  public final AppCompatTextView tvTip1;

  private LayoutNpsCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivComplete, @NonNull AppCompatTextView tvTip1) {
    this.rootView = rootView;
    this.ivComplete = ivComplete;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNpsCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNpsCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of this call so the returned view is the layout's root. The addView
    // step below therefore needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_nps_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNpsCompleteBinding bind(@NonNull View rootView) {
    int id;
    // If iv_complete is missing, the block ends at once and id still names it, so tv_tip1 is not
    // searched.
    missingId: {
      id = R.id.iv_complete;
      AppCompatImageView ivComplete = (AppCompatImageView) rootView.findViewById(id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AppCompatTextView tvTip1 = (AppCompatTextView) rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      // Both lookups succeeded. The root cast throws ClassCastException if the layout's root is
      // not a ConstraintLayout.
      return new LayoutNpsCompleteBinding((ConstraintLayout) rootView, ivComplete, tvTip1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
