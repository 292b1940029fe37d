/*
 * Gives typed access to the ConstraintLayout root of layout_popupwindow_clear and its one
 * ImageView. Both inflate overloads create the views and hand them to bind, which finds the image
 * view and constructs the binding through the private constructor, or throws.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutPopupwindowClearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null because bind refuses to build the binding without it.
   */
  @NonNull
  public final ImageView imgPopupTop;

  private LayoutPopupwindowClearBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPopupTop) {
    this.rootView = rootView;
    this.imgPopupTop = imgPopupTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupwindowClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupwindowClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but is not attached by the
    // inflater; attaching is left to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popupwindow_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupwindowClearBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its resource name.
    int id;
    // If img_popup_top is absent, id still holds its value, so the exception message ends in
    // id/img_popup_top.
    missingId: {
      id = R.id.img_popup_top;
      ImageView imgPopupTop = rootView.findViewById(id);
      if (imgPopupTop == null) {
        break missingId;
      }

      // A layout root of another class fails this cast with ClassCastException.
      return new LayoutPopupwindowClearBinding((ConstraintLayout) rootView, imgPopupTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
