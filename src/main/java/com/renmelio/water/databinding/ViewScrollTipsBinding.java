/*
 * Binds the view_scroll_tips layout: a RelativeLayout root with an ImageView and a TextView found
 * by id. Both inflate overloads end in bind, which looks up iv_plus_right and then tv_plus_right,
 * and builds the binding only when both exist.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ViewScrollTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlusRight;

  @NonNull
  public final TextView tvPlusRight;

  private ViewScrollTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlusRight,
      @NonNull TextView tvPlusRight) {
    this.rootView = rootView;
    this.ivPlusRight = ivPlusRight;
    this.tvPlusRight = tvPlusRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScrollTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false. The separate add step below attaches the root only when asked,
   * and that step needs a non-null parent.
   */
  @NonNull
  public static ViewScrollTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_scroll_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScrollTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.iv_plus_right;
      ImageView ivPlusRight = rootView.findViewById(id);
      if (ivPlusRight == null) {
        break missingId;
      }

      // This is reached only if iv_plus_right was found, so if both views are absent the error
      // names iv_plus_right.
      id = R.id.tv_plus_right;
      TextView tvPlusRight = rootView.findViewById(id);
      if (tvPlusRight == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other class throws
      // ClassCastException.
      return new ViewScrollTipsBinding((RelativeLayout) rootView, ivPlusRight, tvPlusRight);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
