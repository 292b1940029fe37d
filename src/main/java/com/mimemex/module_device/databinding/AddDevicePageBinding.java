/*
 * Binds the add_device_page layout. Its ConstraintLayout root holds an app bar, a fragment
 * container, a guideline view, a CategoryListView, a TextView and two included headers, each bound
 * through its own binding class. inflate builds the tree and hands its root to bind. bind resolves
 * the seven children by id in a fixed order and turns each include's view into its nested binding.
 * It throws an exception naming the first id it cannot find, and every reference is final and set
 * once at construction.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.category.CategoryListView;

public final class AddDevicePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view under add_dev_title_bar, so the header's inner views are
   * reached through this object rather than looked up again.
   */
  @NonNull
  public final DeviceAddListHeaderBinding addDevTitleBar;

  @NonNull
  public final AppBarLayout appBarLay;

  @NonNull
  public final FragmentContainerView fgAutoScan;

  /**
   * Typed as a plain View, because bind only needs the id to be present and does not cast it to
   * anything narrower.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final CategoryListView list;

  /**
   * A nested binding built from the view found under topHeader.
   */
  @NonNull
  public final DeviceAddListTopHeaderBinding topHeader;

  @NonNull
  public final TextView tvAddDeviceHandAdd;

  private AddDevicePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceAddListHeaderBinding addDevTitleBar, @NonNull AppBarLayout appBarLay,
      @NonNull FragmentContainerView fgAutoScan, @NonNull View guideline,
      @NonNull CategoryListView list, @NonNull DeviceAddListTopHeaderBinding topHeader,
      @NonNull TextView tvAddDeviceHandAdd) {
    this.rootView = rootView;
    this.addDevTitleBar = addDevTitleBar;
    this.appBarLay = appBarLay;
    this.fgAutoScan = fgAutoScan;
    this.guideline = guideline;
    this.list = list;
    this.topHeader = topHeader;
    this.tvAddDeviceHandAdd = tvAddDeviceHandAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDevicePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDevicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; adding the view to it happens below, and only
    // when requested.
    View root = inflater.inflate(R.layout.add_device_page, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDevicePageBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each included layout is bound as soon as its view is found, between the other lookups. If a
    // later view is missing, the throw still happens after the earlier nested binds have run.
    missingId: {
      id = R.id.add_dev_title_bar;
      View addDevTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (addDevTitleBar == null) {
        break missingId;
      }
      DeviceAddListHeaderBinding binding_addDevTitleBar = DeviceAddListHeaderBinding.bind(addDevTitleBar);

      id = R.id.app_bar_lay;
      AppBarLayout appBarLay = ViewBindings.findChildViewById(rootView, id);
      if (appBarLay == null) {
        break missingId;
      }

      id = R.id.fg_autoScan;
      FragmentContainerView fgAutoScan = ViewBindings.findChildViewById(rootView, id);
      if (fgAutoScan == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.list;
      CategoryListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.topHeader;
      View topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }
      DeviceAddListTopHeaderBinding binding_topHeader = DeviceAddListTopHeaderBinding.bind(topHeader);

      id = R.id.tv_add_device_hand_add;
      TextView tvAddDeviceHandAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceHandAdd == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; the two nested bindings are passed in
      // place of their raw views.
      return new AddDevicePageBinding((ConstraintLayout) rootView, binding_addDevTitleBar,
          appBarLay, fgAutoScan, guideline, list, binding_topHeader, tvAddDeviceHandAdd);
    }
    // Only reached by a break, so id is the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
