/*
 * Binds a small pop-up layout: a LinearLayout root with two image views looked up by id. Both
 * inflate overloads end in bind, which checks iv_close before iv_exchange and throws naming the
 * first one missing. Any binding it returns therefore holds three non-null views.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding类
 */
public final class LayoutDeviceExchangePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivExchange;

  /**
   * Private; only bind constructs instances, after both lookups have succeeded.
   */
  private LayoutDeviceExchangePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivExchange) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivExchange = ivExchange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceExchangePopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceExchangePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the layout root for bind; attaching with attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_device_exchange_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceExchangePopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // iv_close is checked first, so if both ids are missing the message names iv_close.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_exchange;
      ImageView ivExchange = rootView.findViewById(id);
      if (ivExchange == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new LayoutDeviceExchangePopBinding((LinearLayout) rootView, ivClose, ivExchange);
    }
    // Reached only by a break; id holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
