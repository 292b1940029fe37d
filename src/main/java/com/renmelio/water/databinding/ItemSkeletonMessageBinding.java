/*
 * Binds the item_skeleton_message layout, with a ConstraintLayout root, to four child views held
 * as plain View. inflate inflates without attaching, adds the root to the parent only when asked,
 * and passes it on to bind. bind looks up img_aggregation, tv_aggregation, tv_desc and tv_title in
 * that order, throws with the first missing id, and otherwise builds an instance through the
 * private constructor, so every field is non-null.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

@SuppressWarnings("deprecation")
public final class ItemSkeletonMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as View, so the layout may use any widget class at this id; callers cast before using
   * anything beyond View.
   */
  @NonNull
  public final View imgAggregation;

  @NonNull
  public final View tvAggregation;

  @NonNull
  public final View tvDesc;

  @NonNull
  public final View tvTitle;

  /**
   * Reached only after bind has found all four views, so no argument is null here.
   */
  private ItemSkeletonMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View imgAggregation, @NonNull View tvAggregation, @NonNull View tvDesc,
      @NonNull View tvTitle) {
    this.rootView = rootView;
    this.imgAggregation = imgAggregation;
    this.tvAggregation = tvAggregation;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true the parent must be non-null, because the root is added with addView
   * rather than by the inflater.
   */
  @NonNull
  public static ItemSkeletonMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_skeleton_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below, so only a tree holding all four ids reaches
    // the constructor.
    missingId: {
      id = R.id.img_aggregation;
      View imgAggregation = rootView.findViewById(id);
      if (imgAggregation == null) {
        break missingId;
      }

      id = R.id.tv_aggregation;
      View tvAggregation = rootView.findViewById(id);
      if (tvAggregation == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      View tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // some other type.
      return new ItemSkeletonMessageBinding((ConstraintLayout) rootView, imgAggregation,
          tvAggregation, tvDesc, tvTitle);
    }
    // Example: if img_aggregation is absent, the first lookup fails, id holds R.id.img_aggregation
    // and the message ends with id/img_aggregation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
