/*
 * Holds typed references to the views of the dialog_region_select layout, which has a
 * ConstraintLayout root. The views are a close icon, three level labels each paired with a
 * subscript view, a horizontal scroll view and a list. The inflate overloads create the tree and
 * pass its root to bind. bind finds every child by id in a fixed order and throws on the first
 * absent one, so a returned binding has all nine views set.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogRegionSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View regionLev1Subscript;

  @NonNull
  public final View regionLev2Subscript;

  @NonNull
  public final View regionLev3Subscript;

  @NonNull
  public final RecyclerView regionList;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView tvRegionLev1;

  @NonNull
  public final TextView tvRegionLev2;

  @NonNull
  public final TextView tvRegionLev3;

  private DialogRegionSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull View regionLev1Subscript, @NonNull View regionLev2Subscript,
      @NonNull View regionLev3Subscript, @NonNull RecyclerView regionList,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView tvRegionLev1,
      @NonNull TextView tvRegionLev2, @NonNull TextView tvRegionLev3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.regionLev1Subscript = regionLev1Subscript;
    this.regionLev2Subscript = regionLev2Subscript;
    this.regionLev3Subscript = regionLev3Subscript;
    this.regionList = regionList;
    this.scrollView = scrollView;
    this.tvRegionLev1 = tvRegionLev1;
    this.tvRegionLev2 = tvRegionLev2;
    this.tvRegionLev3 = tvRegionLev3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflater returns the layout's own root; when
    // attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.dialog_region_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves the id of the first view
    // not found; the check order below decides which view is reported when several are absent.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.region_lev1_subscript;
      // The subscript views are looked up as plain View, so a view of any type with this id
      // satisfies the check.
      View regionLev1Subscript = rootView.findViewById(id);
      if (regionLev1Subscript == null) {
        break missingId;
      }

      id = R.id.region_lev2_subscript;
      View regionLev2Subscript = rootView.findViewById(id);
      if (regionLev2Subscript == null) {
        break missingId;
      }

      id = R.id.region_lev3_subscript;
      View regionLev3Subscript = rootView.findViewById(id);
      if (regionLev3Subscript == null) {
        break missingId;
      }

      id = R.id.region_list;
      RecyclerView regionList = rootView.findViewById(id);
      if (regionList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_region_lev1;
      TextView tvRegionLev1 = rootView.findViewById(id);
      if (tvRegionLev1 == null) {
        break missingId;
      }

      id = R.id.tv_region_lev2;
      TextView tvRegionLev2 = rootView.findViewById(id);
      if (tvRegionLev2 == null) {
        break missingId;
      }

      id = R.id.tv_region_lev3;
      TextView tvRegionLev3 = rootView.findViewById(id);
      if (tvRegionLev3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects this layout's root or another
      // ConstraintLayout that holds the same ids.
      return new DialogRegionSelectBinding((ConstraintLayout) rootView, ivClose, regionLev1Subscript,
          regionLev2Subscript, regionLev3Subscript, regionList, scrollView, tvRegionLev1,
          tvRegionLev2, tvRegionLev3);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // for example, a missing region list gives a message ending in id/region_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
