/*
 * Binds the item_connect_able_gateway layout, whose RelativeLayout root is also exposed as
 * rlGateway, along with a name text view and two image views. inflate creates the layout and calls
 * bind. bind either returns an instance with every reference set or throws naming the first id it
 * could not find. getRoot() and rlGateway refer to one object.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ItemConnectAbleGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final ImageView gatewayPhoto;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final RelativeLayout rlGateway;

  private ItemConnectAbleGatewayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView gatewayName, @NonNull ImageView gatewayPhoto,
      @NonNull ImageView ivArrowRight, @NonNull RelativeLayout rlGateway) {
    this.rootView = rootView;
    this.gatewayName = gatewayName;
    this.gatewayPhoto = gatewayPhoto;
    this.ivArrowRight = ivArrowRight;
    this.rlGateway = rlGateway;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectAbleGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectAbleGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Adding to it is a separate step below, and that
    // step needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_connect_able_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectAbleGatewayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was absent.
    // For example, a layout lacking gateway_photo fails on that id even if iv_arrow_right is also
    // absent.
    missingId: {
      id = R.id.gateway_name;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.gateway_photo;
      ImageView gatewayPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gatewayPhoto == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      // The root is the rlGateway view, so it is cast instead of looked up. A non-RelativeLayout
      // root throws ClassCastException here.
      RelativeLayout rlGateway = (RelativeLayout) rootView;

      return new ItemConnectAbleGatewayBinding((RelativeLayout) rootView, gatewayName, gatewayPhoto,
          ivArrowRight, rlGateway);
    }
    // The resource name gives a readable id in the exception text in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
