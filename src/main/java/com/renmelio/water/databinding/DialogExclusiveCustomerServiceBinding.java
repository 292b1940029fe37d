/*
 * Collects the views of the exclusive customer-service dialog, two image views and three text
 * views on a ConstraintLayout root, into one object with final fields. Control always funnels into
 * bind: the inflate overloads inflate the layout without attaching, optionally add the root to a
 * parent, then call it. bind resolves each ID once, in order, and either returns a binding with
 * every field filled or throws naming the first ID it could not find.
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

public final class DialogExclusiveCustomerServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are views found inside this root's tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopBackground;

  @NonNull
  public final TextView tvContactExclusiveCustomerService;

  @NonNull
  public final TextView tvCustomerServiceTitle;

  @NonNull
  public final TextView tvEnterCustomerServicec;

  private DialogExclusiveCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopBackground,
      @NonNull TextView tvContactExclusiveCustomerService,
      @NonNull TextView tvCustomerServiceTitle, @NonNull TextView tvEnterCustomerServicec) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopBackground = ivTopBackground;
    this.tvContactExclusiveCustomerService = tvContactExclusiveCustomerService;
    this.tvCustomerServiceTitle = tvCustomerServiceTitle;
    this.tvEnterCustomerServicec = tvEnterCustomerServicec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExclusiveCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached and no parent is involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExclusiveCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here matters: with true the inflater returns parent, and bind would then cast parent
    // to ConstraintLayout and search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_exclusive_customer_service, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExclusiveCustomerServiceBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_background;
      ImageView ivTopBackground = (ImageView) rootView.findViewById(id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.tv_contact_exclusive_customer_service;
      TextView tvContactExclusiveCustomerService = (TextView) rootView.findViewById(id);
      if (tvContactExclusiveCustomerService == null) {
        break missingId;
      }

      id = R.id.tv_customer_service_title;
      TextView tvCustomerServiceTitle = (TextView) rootView.findViewById(id);
      if (tvCustomerServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_enter_customer_servicec;
      TextView tvEnterCustomerServicec = (TextView) rootView.findViewById(id);
      if (tvEnterCustomerServicec == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new DialogExclusiveCustomerServiceBinding((ConstraintLayout) rootView, ivClose,
          ivTopBackground, tvContactExclusiveCustomerService, tvCustomerServiceTitle,
          tvEnterCustomerServicec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers are not forced
    // to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
