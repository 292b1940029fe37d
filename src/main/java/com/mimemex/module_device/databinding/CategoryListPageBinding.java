/*
 * Holds the views of the category list page layout: three RecyclerViews, a not-found TextView and
 * a plain View under a ConstraintLayout root. The inflate overloads load the layout and delegate
 * to bind. bind looks up every child by ID in a fixed order and constructs the binding only when
 * all five are present.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class CategoryListPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView category;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final RecyclerView rvFeature;

  @NonNull
  public final TextView tvNoFound;

  @NonNull
  public final View vDevice;

  private CategoryListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView category, @NonNull RecyclerView rvDeviceList,
      @NonNull RecyclerView rvFeature, @NonNull TextView tvNoFound, @NonNull View vDevice) {
    this.rootView = rootView;
    this.category = category;
    this.rvDeviceList = rvDeviceList;
    this.rvFeature = rvFeature;
    this.tvNoFound = tvNoFound;
    this.vDevice = vDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters without
    // adding the view. The explicit addView then attaches only when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.category_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id on the first missing view. The code after the block reports that one name. For
    // example, if rv_feature is absent, category and rv_device_list succeed, id becomes
    // R.id.rv_feature, and the message ends with its resource name.
    missingId: {
      id = R.id.category;
      RecyclerView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.rv_feature;
      RecyclerView rvFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvFeature == null) {
        break missingId;
      }

      id = R.id.tv_noFound;
      TextView tvNoFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFound == null) {
        break missingId;
      }

      id = R.id.v_device;
      View vDevice = ViewBindings.findChildViewById(rootView, id);
      if (vDevice == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CategoryListPageBinding((ConstraintLayout) rootView, category, rvDeviceList,
          rvFeature, tvNoFound, vDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
