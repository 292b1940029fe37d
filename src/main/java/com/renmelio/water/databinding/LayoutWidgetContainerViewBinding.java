/*
 * Binds the LinearLayout root of layout_widget_container_view and its BannerView child to final
 * fields. The inflate overloads create the view tree and pass it to bind, which finds
 * operation_banner and constructs the binding through the private constructor, or throws with the
 * missing view's resource name.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

import devicepage.view.BannerView;

public final class LayoutWidgetContainerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under operation_banner must be a BannerView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final BannerView operationBanner;

  private LayoutWidgetContainerViewBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView operationBanner) {
    this.rootView = rootView;
    this.operationBanner = operationBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root can take layout parameters from it; attaching is done only by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_widget_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetContainerViewBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its resource name.
    int id;
    // Only one view is required, so on a break the message always ends in id/operation_banner.
    missingId: {
      id = R.id.operation_banner;
      BannerView operationBanner = rootView.findViewById(id);
      if (operationBanner == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout fails this cast with ClassCastException.
      return new LayoutWidgetContainerViewBinding((LinearLayout) rootView, operationBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
