/*
 * Binds the item_skeleton_aggregation layout, whose root is a ConstraintLayout, to four views
 * typed as plain View. inflate inflates without attaching, adds the root to the parent on request,
 * and passes it to bind. bind looks up img_album, img_arrow, tv_desc and tv_title in that order
 * and throws naming the first one absent. Only a complete set reaches the private constructor, so
 * each field is non-null afterwards.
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
public final class ItemSkeletonAggregationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any widget placed at these ids binds without a cast failing; callers must
   * cast before using methods specific to a subclass.
   */
  @NonNull
  public final View imgAlbum;

  @NonNull
  public final View imgArrow;

  @NonNull
  public final View tvDesc;

  @NonNull
  public final View tvTitle;

  /**
   * Called only from bind once all four lookups have succeeded.
   */
  private ItemSkeletonAggregationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View imgAlbum, @NonNull View imgArrow, @NonNull View tvDesc, @NonNull View tvTitle) {
    this.rootView = rootView;
    this.imgAlbum = imgAlbum;
    this.imgArrow = imgArrow;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonAggregationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params here; with attachToParent true it must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static ItemSkeletonAggregationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_skeleton_aggregation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonAggregationBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.img_album;
      View imgAlbum = rootView.findViewById(id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      View imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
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

      // Only the root is cast, to ConstraintLayout; the four children need no cast because they
      // are held as View.
      return new ItemSkeletonAggregationBinding((ConstraintLayout) rootView, imgAlbum, imgArrow,
          tvDesc, tvTitle);
    }
    // Example: if img_album and img_arrow exist but tv_desc does not, the message ends with
    // id/tv_desc, and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
