/*
 * Wraps the item_choose_gateway layout in typed fields: config state, gateway info and name texts,
 * the gateway photo, a choose icon and the row container. bind resolves five children by id. The
 * row container is not looked up; it is the root itself, so rlGateway and getRoot return the same
 * ConstraintLayout. inflate only creates the view tree and defers to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ItemChooseGatewayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView configState;

  @NonNull
  public final TextView gatewayInfo;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final ImageView gatewayPhoto;

  @NonNull
  public final ImageView ivChoose;

  /**
   * The same object as rootView, so changes made through either reference affect the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout rlGateway;

  private ItemChooseGatewayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView configState, @NonNull TextView gatewayInfo, @NonNull TextView gatewayName,
      @NonNull ImageView gatewayPhoto, @NonNull ImageView ivChoose,
      @NonNull ConstraintLayout rlGateway) {
    this.rootView = rootView;
    this.configState = configState;
    this.gatewayInfo = gatewayInfo;
    this.gatewayName = gatewayName;
    this.gatewayPhoto = gatewayPhoto;
    this.ivChoose = ivChoose;
    this.rlGateway = rlGateway;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are dropped and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself, which bind needs. addView
    // then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseGatewayBinding bind(@NonNull View rootView) {
    int id;
    // Only the five child lookups can fail inside this block, and each one leaves id pointing at
    // itself when it breaks.
    missingId: {
      id = R.id.config_state;
      TextView configState = ViewBindings.findChildViewById(rootView, id);
      if (configState == null) {
        break missingId;
      }

      id = R.id.gateway_info;
      TextView gatewayInfo = ViewBindings.findChildViewById(rootView, id);
      if (gatewayInfo == null) {
        break missingId;
      }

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

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      // The root view itself is the gateway row.
      ConstraintLayout rlGateway = (ConstraintLayout) rootView;

      // rlGateway comes from the cast above rather than from findChildViewById, because that
      // method searches only the root's descendants and cannot return the root. Both casts require
      // the top element to be a ConstraintLayout.
      return new ItemChooseGatewayBinding((ConstraintLayout) rootView, configState, gatewayInfo,
          gatewayName, gatewayPhoto, ivChoose, rlGateway);
    }
    // getResourceName gives the readable name of whichever of the five ids broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
