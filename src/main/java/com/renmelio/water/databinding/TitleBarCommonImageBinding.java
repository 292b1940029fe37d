/*
 * Gives typed access to the views of layout title_bar_common_image under a ConstraintLayout root.
 * The inflate overloads build the tree and pass the root to bind, which looks up seven child views
 * by id in a fixed order and reuses the root as layoutTitle. An instance is created only once
 * every lookup succeeds, so a returned binding never holds a null view.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class TitleBarCommonImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerIconImage;

  @NonNull
  public final View devideTop;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final ImageView ivLoading;

  /**
   * The root itself, so this field and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final Button rightIcon;

  @NonNull
  public final ImageView rightIconImage;

  private TitleBarCommonImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerIconImage, @NonNull View devideTop, @NonNull ImageView idBack,
      @NonNull TextView idTitle, @NonNull ImageView ivLoading,
      @NonNull ConstraintLayout layoutTitle, @NonNull Button rightIcon,
      @NonNull ImageView rightIconImage) {
    this.rootView = rootView;
    this.centerIconImage = centerIconImage;
    this.devideTop = devideTop;
    this.idBack = idBack;
    this.idTitle = idTitle;
    this.ivLoading = ivLoading;
    this.layoutTitle = layoutTitle;
    this.rightIcon = rightIcon;
    this.rightIconImage = rightIconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarCommonImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is left unattached and without parent-generated layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarCommonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached even when attaching, since inflate with attachToRoot true would return the
    // parent rather than the layout root bind needs.
    View root = inflater.inflate(R.layout.title_bar_common_image, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarCommonImageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups stop at the first absent view; with center_icon_image present and both iv_loading
    // and right_icon missing, the message names iv_loading.
    missingId: {
      id = R.id.center_icon_image;
      ImageView centerIconImage = rootView.findViewById(id);
      if (centerIconImage == null) {
        break missingId;
      }

      id = R.id.devide_top;
      View devideTop = rootView.findViewById(id);
      if (devideTop == null) {
        break missingId;
      }

      id = R.id.id_back;
      ImageView idBack = rootView.findViewById(id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = rootView.findViewById(id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      // Taken by casting the root, not by lookup, so this step can never be reported as missing; a
      // root that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout layoutTitle = (ConstraintLayout) rootView;

      id = R.id.right_icon;
      Button rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_image;
      ImageView rightIconImage = rootView.findViewById(id);
      if (rightIconImage == null) {
        break missingId;
      }

      return new TitleBarCommonImageBinding((ConstraintLayout) rootView, centerIconImage, devideTop,
          idBack, idTitle, ivLoading, layoutTitle, rightIcon, rightIconImage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
