/*
 * Holds the views of the activity_net_device_shopping_show layout as final fields and keeps the
 * root private behind getRoot(). Both inflate overloads pass the new view tree to bind. bind looks
 * up each view by id in a fixed order and throws at the first one it cannot find, so a returned
 * binding has every field set. The title bar is stored as a TitleBarCommonBinding built from the
 * included layout, and its own children are reached through that nested binding.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.module_device.R;

public final class ActivityNetDeviceShoppingShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDeviceOrderNoAuth;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivNoAuth;

  @NonNull
  public final RecyclerView rvDeviceList;

  /**
   * Nested binding for the included title bar layout; titleBar.getRoot() gives the View itself.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvGoAuth;

  @NonNull
  public final TextView tvNoAuth;

  private ActivityNetDeviceShoppingShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeviceOrderNoAuth, @NonNull ImageView ivEmptyIcon,
      @NonNull ImageView ivNoAuth, @NonNull RecyclerView rvDeviceList,
      @NonNull TitleBarCommonBinding titleBar, @NonNull TextView tvEmptyTip,
      @NonNull TextView tvGoAuth, @NonNull TextView tvNoAuth) {
    this.rootView = rootView;
    this.clDeviceOrderNoAuth = clDeviceOrderNoAuth;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivNoAuth = ivNoAuth;
    this.rvDeviceList = rvDeviceList;
    this.titleBar = titleBar;
    this.tvEmptyTip = tvEmptyTip;
    this.tvGoAuth = tvGoAuth;
    this.tvNoAuth = tvNoAuth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetDeviceShoppingShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere, so
    // the caller must place it, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetDeviceShoppingShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, and bind
    // needs that root. Parent still supplies layout params, and the addView below attaches the
    // root afterwards. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_net_device_shopping_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetDeviceShoppingShowBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id of the
    // lookup that failed and the error below can name it.
    int id;
    missingId: {
      id = R.id.cl_device_order_no_auth;
      ConstraintLayout clDeviceOrderNoAuth = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceOrderNoAuth == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_no_auth;
      ImageView ivNoAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAuth == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included layout's root is found first and then bound, so its inner views are resolved
      // before the remaining lookups run.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_go_auth;
      TextView tvGoAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvGoAuth == null) {
        break missingId;
      }

      id = R.id.tv_no_auth;
      TextView tvNoAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAuth == null) {
        break missingId;
      }

      return new ActivityNetDeviceShoppingShowBinding((ConstraintLayout) rootView,
          clDeviceOrderNoAuth, ivEmptyIcon, ivNoAuth, rvDeviceList, binding_titleBar,
          tvEmptyTip, tvGoAuth, tvNoAuth);
    }
    // Worked case: if cl_device_order_no_auth and iv_empty_icon are found but iv_no_auth is not,
    // id is R.id.iv_no_auth at the break and the message ends with a name of the form
    // package:id/iv_no_auth. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
