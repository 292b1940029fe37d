/*
 * Binds the configuration result top layout, exposing its root as clTopResult plus an image view
 * and three TextViews. The inflate overloads load the layout and hand it to bind. bind can also
 * wrap a view that is already inflated, as long as its root is a ConstraintLayout and the four
 * children exist.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ConfigResultTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopResult;

  @NonNull
  public final AppCompatImageView ivResult;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final TextView tvConnectDevice;

  @NonNull
  public final TextView tvNetworkingTips;

  private ConfigResultTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopResult, @NonNull AppCompatImageView ivResult,
      @NonNull TextView progressView, @NonNull TextView tvConnectDevice,
      @NonNull TextView tvNetworkingTips) {
    this.rootView = rootView;
    this.clTopResult = clTopResult;
    this.ivResult = ivResult;
    this.progressView = progressView;
    this.tvConnectDevice = tvConnectDevice;
    this.tvNetworkingTips = tvNetworkingTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigResultTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigResultTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The view is added to it below solely when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.config_result_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigResultTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup happens for clTopResult: the root itself is that view, and the child search does
      // not inspect the root, so it is cast directly. A wrong root type throws ClassCastException
      // at this point, before any missing-view message could be built.
      ConstraintLayout clTopResult = (ConstraintLayout) rootView;

      // Lookups run in field order, starting with iv_result, so when several children are missing
      // the message names the earliest one checked.
      id = R.id.iv_result;
      AppCompatImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_connect_device;
      TextView tvConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDevice == null) {
        break missingId;
      }

      id = R.id.tv_networking_tips;
      TextView tvNetworkingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkingTips == null) {
        break missingId;
      }

      return new ConfigResultTopLayoutBinding((ConstraintLayout) rootView, clTopResult, ivResult,
          progressView, tvConnectDevice, tvNetworkingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
