/*
 * Binds the add_device_page_list_view layout: a ConstraintLayout root with two RecyclerViews. The
 * root is also exposed as linkageLayout, so that field and getRoot return the same object. bind
 * looks up rvPrimary and then rvSecondary, and throws an exception naming the first one that is
 * missing.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class AddDevicePageListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind takes it from the root instead of looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout linkageLayout;

  @NonNull
  public final RecyclerView rvPrimary;

  @NonNull
  public final RecyclerView rvSecondary;

  private AddDevicePageListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linkageLayout, @NonNull RecyclerView rvPrimary,
      @NonNull RecyclerView rvSecondary) {
    this.rootView = rootView;
    this.linkageLayout = linkageLayout;
    this.rvPrimary = rvPrimary;
    this.rvSecondary = rvSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDevicePageListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDevicePageListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_device_page_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDevicePageListViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The root itself plays this role, so it is cast rather than searched for and can never be
      // reported as missing. A root that is not a ConstraintLayout fails here with
      // ClassCastException before any lookup runs.
      ConstraintLayout linkageLayout = (ConstraintLayout) rootView;

      // rv_primary is checked before rv_secondary, so if both are missing, only rv_primary is
      // named.
      id = R.id.rv_primary;
      RecyclerView rvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (rvPrimary == null) {
        break missingId;
      }

      id = R.id.rv_secondary;
      RecyclerView rvSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondary == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as linkageLayout.
      return new AddDevicePageListViewBinding((ConstraintLayout) rootView, linkageLayout,
          rvPrimary, rvSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
