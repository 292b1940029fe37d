/*
 * Gives typed access to the views of layout title_bar_common under a RelativeLayout root. inflate
 * builds the tree and passes its root to bind, which looks up five child views by id in a fixed
 * order. bind reuses the root itself as layoutTitle, so only five ids can appear in the
 * missing-view error.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class TitleBarCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View devideTop;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final TextView idTitle;

  /**
   * Same object as the root from getRoot, set by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * Typed as Button, so bind fails with ClassCastException if the view found for right_icon is of
   * another class.
   */
  @NonNull
  public final Button rightIcon;

  @NonNull
  public final ImageView rightIconImage;

  private TitleBarCommonBinding(@NonNull RelativeLayout rootView, @NonNull View devideTop,
      @NonNull ImageView idBack, @NonNull TextView idTitle, @NonNull RelativeLayout layoutTitle,
      @NonNull Button rightIcon, @NonNull ImageView rightIconImage) {
    this.rootView = rootView;
    this.devideTop = devideTop;
    this.idBack = idBack;
    this.idTitle = idTitle;
    this.layoutTitle = layoutTitle;
    this.rightIcon = rightIcon;
    this.rightIconImage = rightIconImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; the parent only shapes the root's layout parameters, and addView below
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.title_bar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookup order sets which name the error reports; if right_icon and right_icon_image are both
    // missing, it names right_icon.
    missingId: {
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

      // A cast, not a lookup, so this step never leaves the block; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout layoutTitle = (RelativeLayout) rootView;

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

      return new TitleBarCommonBinding((RelativeLayout) rootView, devideTop, idBack, idTitle,
          layoutTitle, rightIcon, rightIconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
