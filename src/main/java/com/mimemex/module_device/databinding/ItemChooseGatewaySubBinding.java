/*
 * Gives typed access to the views of the item_choose_gateway_sub layout, so callers can reach them
 * without searching by id again. An instance comes either from inflate, which inflates the layout
 * and hands the root to bind, or from bind called on a view that is already inflated. bind looks
 * up each child by id, always in the same order. It then builds the object with all seven
 * references or throws, so a constructed instance never has a null view field. rlGateway and the
 * root are the same ConstraintLayout object.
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

public final class ItemChooseGatewaySubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gatewayInfo;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final ImageView gatewayPhoto;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ConstraintLayout rlGateway;

  @NonNull
  public final TextView tvMeshName;

  @NonNull
  public final TextView tvUpgrade;

  /**
   * Private, so every instance comes from bind after all views have been found.
   */
  private ItemChooseGatewaySubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gatewayInfo, @NonNull TextView gatewayName,
      @NonNull ImageView gatewayPhoto, @NonNull ImageView ivSelect,
      @NonNull ConstraintLayout rlGateway, @NonNull TextView tvMeshName,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.gatewayInfo = gatewayInfo;
    this.gatewayName = gatewayName;
    this.gatewayPhoto = gatewayPhoto;
    this.ivSelect = ivSelect;
    this.rlGateway = rlGateway;
    this.tvMeshName = tvMeshName;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseGatewaySubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseGatewaySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params for
    // the root without adding it. The root is attached by hand below, so bind always gets the
    // layout's root and not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_choose_gateway_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseGatewaySubBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves the first missing view's id for the
    // message. With gateway_info and gateway_name both absent, the message names gateway_info.
    missingId: {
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

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The root itself is the rlGateway view, so it is cast here rather than searched for. A root
      // that is not a ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout rlGateway = (ConstraintLayout) rootView;

      id = R.id.tv_mesh_name;
      TextView tvMeshName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeshName == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      return new ItemChooseGatewaySubBinding((ConstraintLayout) rootView, gatewayInfo, gatewayName,
          gatewayPhoto, ivSelect, rlGateway, tvMeshName, tvUpgrade);
    }
    // Turns the numeric id into its full resource name so the failure names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
