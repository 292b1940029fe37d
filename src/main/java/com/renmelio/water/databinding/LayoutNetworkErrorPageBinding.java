/*
 * Binds layout_network_error_page, whose ConstraintLayout root contains two image views and three
 * text views, to final fields that code can use directly. inflate creates the tree and passes its
 * root to bind. bind looks up ivArrow, ivNetworkError, tvNetworkError, tvNetworkSet and tvRetry in
 * that order. The instance is created only if all five exist; otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutNetworkErrorPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvNetworkSet;

  @NonNull
  public final TextView tvRetry;

  private LayoutNetworkErrorPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivNetworkError,
      @NonNull TextView tvNetworkError, @NonNull TextView tvNetworkSet,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivNetworkError = ivNetworkError;
    this.tvNetworkError = tvNetworkError;
    this.tvNetworkSet = tvNetworkSet;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that creates the root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's root is the returned view. Attachment is
    // handled by the addView step instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_network_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkErrorPageBinding bind(@NonNull View rootView) {
    int id;
    // Since id is set before every findViewById, a break leaves the failing ID in it. A tree
    // without tv_network_set, for example, stops there and never searches for tv_retry.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = (ImageView) rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = (TextView) rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_network_set;
      TextView tvNetworkSet = (TextView) rootView.findViewById(id);
      if (tvNetworkSet == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = (TextView) rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      return new LayoutNetworkErrorPageBinding((ConstraintLayout) rootView, ivArrow, ivNetworkError,
          tvNetworkError, tvNetworkSet, tvRetry);
    }
    // Turns the stored ID into its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
