/*
 * Binds the item_choose_gateway_ble layout. It has the same config state, info, name, photo and
 * choose views as the plain gateway row, plus an upgrade tip and an upgrade text. bind checks six
 * children by id, then takes the root as rlGateway, then checks the last child, tv_upgrade. As a
 * result, rlGateway and getRoot refer to one ConstraintLayout. Any missing child stops bind with
 * an exception naming its id; otherwise the private constructor stores all nine references.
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

public final class ItemChooseGatewayBleBinding implements ViewBinding {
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
  public final TextView gatewayUpgradeTip;

  @NonNull
  public final ImageView ivChoose;

  /**
   * Never looked up by id. bind sets it to the root, so it is the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rlGateway;

  @NonNull
  public final TextView tvUpgrade;

  private ItemChooseGatewayBleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView configState, @NonNull TextView gatewayInfo, @NonNull TextView gatewayName,
      @NonNull ImageView gatewayPhoto, @NonNull TextView gatewayUpgradeTip,
      @NonNull ImageView ivChoose, @NonNull ConstraintLayout rlGateway,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.configState = configState;
    this.gatewayInfo = gatewayInfo;
    this.gatewayName = gatewayName;
    this.gatewayPhoto = gatewayPhoto;
    this.gatewayUpgradeTip = gatewayUpgradeTip;
    this.ivChoose = ivChoose;
    this.rlGateway = rlGateway;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseGatewayBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseGatewayBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, because attachToRoot is false. addView
    // attaches it afterwards when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_choose_gateway_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseGatewayBleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null breaks out with id still set. For
    // example, if gateway_upgrade_tip is missing, the four views before it have been found and the
    // message names gateway_upgrade_tip.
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

      id = R.id.gateway_upgrade_tip;
      TextView gatewayUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (gatewayUpgradeTip == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      // The root view itself is the gateway row.
      ConstraintLayout rlGateway = (ConstraintLayout) rootView;

      // The root cast above runs before this lookup. So when every earlier child is present, a
      // root that is not a ConstraintLayout throws ClassCastException before tv_upgrade is
      // checked.
      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // The root is cast again here for rootView, so this field and rlGateway point at the same
      // object.
      return new ItemChooseGatewayBleBinding((ConstraintLayout) rootView, configState, gatewayInfo,
          gatewayName, gatewayPhoto, gatewayUpgradeTip, ivChoose, rlGateway, tvUpgrade);
    }
    // Builds the message from the resource name of the id that broke out first, which can be any
    // of the seven looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
