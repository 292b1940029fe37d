/*
 * Gives typed access to eight required views of layout title_bar under a RelativeLayout root. The
 * inflate overloads build the tree and pass the root to bind, which looks up each view by id in a
 * fixed order. bind builds a final-field instance only if all eight are present. Unlike the
 * root-derived fields in the other title bar bindings, titleBar here comes from a lookup like the
 * rest.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so only View methods are available without a cast; the same holds for
   * vShadow.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivTitleBarBack;

  @NonNull
  public final LinearLayout llCenterView;

  @NonNull
  public final LinearLayout llTitleBarBackArea;

  @NonNull
  public final LinearLayout llTitleBarMenuArea;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvTitleBarTitle;

  @NonNull
  public final View vShadow;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView ivTitleBarBack, @NonNull LinearLayout llCenterView,
      @NonNull LinearLayout llTitleBarBackArea, @NonNull LinearLayout llTitleBarMenuArea,
      @NonNull LinearLayout titleBar, @NonNull TextView tvTitleBarTitle, @NonNull View vShadow) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivTitleBarBack = ivTitleBarBack;
    this.llCenterView = llCenterView;
    this.llTitleBarBackArea = llTitleBarBackArea;
    this.llTitleBarMenuArea = llTitleBarMenuArea;
    this.titleBar = titleBar;
    this.tvTitleBarTitle = tvTitleBarTitle;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout parameters set on the layout's root element are not applied to the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted: with true, inflate would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Order matters only for the error: with divider present and both ll_center_view and v_shadow
    // missing, id ends on ll_center_view.
    missingId: {
      id = R.id.divider;
      // findViewById also matches the root itself, so a root carrying this id would satisfy the
      // lookup.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_back;
      ImageView ivTitleBarBack = rootView.findViewById(id);
      if (ivTitleBarBack == null) {
        break missingId;
      }

      id = R.id.ll_center_view;
      LinearLayout llCenterView = rootView.findViewById(id);
      if (llCenterView == null) {
        break missingId;
      }

      id = R.id.ll_title_bar_back_area;
      LinearLayout llTitleBarBackArea = rootView.findViewById(id);
      if (llTitleBarBackArea == null) {
        break missingId;
      }

      id = R.id.ll_title_bar_menu_area;
      LinearLayout llTitleBarMenuArea = rootView.findViewById(id);
      if (llTitleBarMenuArea == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title_bar_title;
      TextView tvTitleBarTitle = rootView.findViewById(id);
      if (tvTitleBarTitle == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = rootView.findViewById(id);
      if (vShadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new TitleBarBinding((RelativeLayout) rootView, divider, ivTitleBarBack, llCenterView,
          llTitleBarBackArea, llTitleBarMenuArea, titleBar, tvTitleBarTitle, vShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
