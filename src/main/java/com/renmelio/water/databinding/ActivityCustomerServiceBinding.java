/*
 * Wraps the customer service layout, whose root LinearLayout doubles as the fragment container.
 * Binding therefore does no child lookup, and getRoot and llFragmentContainer return the same
 * view. inflate always inflates detached, then adds the view to the parent only when asked.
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

import java.util.Objects;

/**
 * ViewBinding for layout activity_customer_service
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFragmentContainer;

  private ActivityCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFragmentContainer) {
    this.rootView = rootView;
    this.llFragmentContainer = llFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards means bind gets the layout's own root,
    // not the parent that inflate returns when attaching. With attachToParent true, a null parent
    // throws NullPointerException here.
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView". A root that is not a LinearLayout fails
    // at the next cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    // The root view itself is the fragment container
    LinearLayout llFragmentContainer = (LinearLayout) rootView;

    // The same object fills both fields.
    return new ActivityCustomerServiceBinding(llFragmentContainer, llFragmentContainer);
  }
}
