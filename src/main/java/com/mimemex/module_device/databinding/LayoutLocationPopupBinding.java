/*
 * Binds R.layout.layout_location_popup, a LinearLayout root with twenty-six required children.
 * These are six ConstraintLayouts prefixed cl, the ConstraintLayout llBlue, seven ImageViews
 * prefixed iv, six TextViews prefixed tv and six ImageViews prefixed v. Both inflate methods build
 * the tree from the layout and pass it to bind, which looks every child up once in declaration
 * order. bind either returns a binding with all twenty-six fields set or throws a
 * NullPointerException naming the first ID it could not find. Fields are final and public, so
 * callers read and configure the views directly but cannot replace them.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class LayoutLocationPopupBinding implements ViewBinding {
  /**
   * Held as LinearLayout; bind casts the view it receives, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAuthorize;

  @NonNull
  public final ConstraintLayout clBlue;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final ConstraintLayout clMiAuthorize;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clWifiAuthorize;

  @NonNull
  public final ImageView ivAuthorize;

  @NonNull
  public final ImageView ivBlue;

  @NonNull
  public final ImageView ivBluePermission;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivInfoSetting;

  @NonNull
  public final ImageView ivMiAuthorize;

  @NonNull
  public final ImageView ivWifiAuthorize;

  /**
   * Typed ConstraintLayout, as are the cl fields; bind stores the view found under R.id.ll_blue
   * with this type.
   */
  @NonNull
  public final ConstraintLayout llBlue;

  @NonNull
  public final TextView tvAuthorizeSetting;

  @NonNull
  public final TextView tvInformationSetting;

  @NonNull
  public final TextView tvMiAuthorizeSetting;

  @NonNull
  public final TextView tvOpenBluetooth;

  @NonNull
  public final TextView tvOpenBluetoothPermission;

  @NonNull
  public final TextView tvWifiAuthorizeSetting;

  /**
   * Like the iv fields, the six v fields are ImageViews, so image methods can be called on them
   * without a cast.
   */
  @NonNull
  public final ImageView vAuthorizeSetting;

  @NonNull
  public final ImageView vInformationSetting;

  @NonNull
  public final ImageView vMiAuthorizeSetting;

  @NonNull
  public final ImageView vOpenBluetooth;

  @NonNull
  public final ImageView vOpenBluetoothPermission;

  @NonNull
  public final ImageView vWifiAuthorizeSetting;

  /**
   * Private, with twenty-six child parameters in the same order as the lookups in bind. Adding a
   * view means extending the fields, this list, the assignments and the call in bind together.
   */
  private LayoutLocationPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAuthorize, @NonNull ConstraintLayout clBlue,
      @NonNull ConstraintLayout clLocation, @NonNull ConstraintLayout clMiAuthorize,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout clWifiAuthorize,
      @NonNull ImageView ivAuthorize, @NonNull ImageView ivBlue,
      @NonNull ImageView ivBluePermission, @NonNull ImageView ivCancel,
      @NonNull ImageView ivInfoSetting, @NonNull ImageView ivMiAuthorize,
      @NonNull ImageView ivWifiAuthorize, @NonNull ConstraintLayout llBlue,
      @NonNull TextView tvAuthorizeSetting, @NonNull TextView tvInformationSetting,
      @NonNull TextView tvMiAuthorizeSetting, @NonNull TextView tvOpenBluetooth,
      @NonNull TextView tvOpenBluetoothPermission, @NonNull TextView tvWifiAuthorizeSetting,
      @NonNull ImageView vAuthorizeSetting, @NonNull ImageView vInformationSetting,
      @NonNull ImageView vMiAuthorizeSetting, @NonNull ImageView vOpenBluetooth,
      @NonNull ImageView vOpenBluetoothPermission, @NonNull ImageView vWifiAuthorizeSetting) {
    this.rootView = rootView;
    this.clAuthorize = clAuthorize;
    this.clBlue = clBlue;
    this.clLocation = clLocation;
    this.clMiAuthorize = clMiAuthorize;
    this.clTitle = clTitle;
    this.clWifiAuthorize = clWifiAuthorize;
    this.ivAuthorize = ivAuthorize;
    this.ivBlue = ivBlue;
    this.ivBluePermission = ivBluePermission;
    this.ivCancel = ivCancel;
    this.ivInfoSetting = ivInfoSetting;
    this.ivMiAuthorize = ivMiAuthorize;
    this.ivWifiAuthorize = ivWifiAuthorize;
    this.llBlue = llBlue;
    this.tvAuthorizeSetting = tvAuthorizeSetting;
    this.tvInformationSetting = tvInformationSetting;
    this.tvMiAuthorizeSetting = tvMiAuthorizeSetting;
    this.tvOpenBluetooth = tvOpenBluetooth;
    this.tvOpenBluetoothPermission = tvOpenBluetoothPermission;
    this.tvWifiAuthorizeSetting = tvWifiAuthorizeSetting;
    this.vAuthorizeSetting = vAuthorizeSetting;
    this.vInformationSetting = vInformationSetting;
    this.vMiAuthorizeSetting = vMiAuthorizeSetting;
    this.vOpenBluetooth = vOpenBluetooth;
    this.vOpenBluetoothPermission = vOpenBluetoothPermission;
    this.vWifiAuthorizeSetting = vWifiAuthorizeSetting;
  }

  /**
   * Returns the LinearLayout type so callers can use it without a cast; the value never changes
   * after construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent-derived layout parameters are created for the root, and
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutLocationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because with true it would return the parent and bind
    // would search the parent and cast it to LinearLayout. Passing parent anyway lets the inflater
    // build matching layout parameters for the new root.
    View root = inflater.inflate(R.layout.layout_location_popup, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree of this layout and does no inflation itself. It keeps no
   * state, so calling it twice on one tree gives two bindings over the same views.
   */
  @NonNull
  public static LayoutLocationPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Every step assigns id before its lookup, so a break leaves the block with the failing ID in
    // id. For example, if the six cl views and ivAuthorize are present but iv_blue is absent,
    // control exits at the eighth check with id equal to R.id.iv_blue, and none of the later
    // eighteen lookups run.
    missingId: {
      id = R.id.cl_authorize;
      // findChildViewById is generic, so the ConstraintLayout cast happens at this assignment; a
      // view with this ID but another class throws ClassCastException instead of breaking out.
      ConstraintLayout clAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (clAuthorize == null) {
        break missingId;
      }

      id = R.id.cl_blue;
      ConstraintLayout clBlue = ViewBindings.findChildViewById(rootView, id);
      if (clBlue == null) {
        break missingId;
      }

      id = R.id.cl_location;
      ConstraintLayout clLocation = ViewBindings.findChildViewById(rootView, id);
      if (clLocation == null) {
        break missingId;
      }

      id = R.id.cl_mi_authorize;
      ConstraintLayout clMiAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (clMiAuthorize == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_wifi_authorize;
      ConstraintLayout clWifiAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (clWifiAuthorize == null) {
        break missingId;
      }

      id = R.id.iv_authorize;
      ImageView ivAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorize == null) {
        break missingId;
      }

      id = R.id.iv_blue;
      ImageView ivBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivBlue == null) {
        break missingId;
      }

      id = R.id.iv_blue_permission;
      ImageView ivBluePermission = ViewBindings.findChildViewById(rootView, id);
      if (ivBluePermission == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_info_setting;
      ImageView ivInfoSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoSetting == null) {
        break missingId;
      }

      id = R.id.iv_mi_authorize;
      ImageView ivMiAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (ivMiAuthorize == null) {
        break missingId;
      }

      id = R.id.iv_wifi_authorize;
      ImageView ivWifiAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiAuthorize == null) {
        break missingId;
      }

      // Looked up under R.id.ll_blue but stored as a ConstraintLayout, so the view with that ID
      // must be one.
      id = R.id.ll_blue;
      ConstraintLayout llBlue = ViewBindings.findChildViewById(rootView, id);
      if (llBlue == null) {
        break missingId;
      }

      id = R.id.tv_authorize_setting;
      TextView tvAuthorizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeSetting == null) {
        break missingId;
      }

      id = R.id.tv_information_setting;
      TextView tvInformationSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationSetting == null) {
        break missingId;
      }

      id = R.id.tv_mi_authorize_setting;
      TextView tvMiAuthorizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMiAuthorizeSetting == null) {
        break missingId;
      }

      id = R.id.tv_open_bluetooth;
      TextView tvOpenBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_open_bluetooth_permission;
      TextView tvOpenBluetoothPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.tv_wifi_authorize_setting;
      TextView tvWifiAuthorizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiAuthorizeSetting == null) {
        break missingId;
      }

      id = R.id.v_authorize_setting;
      ImageView vAuthorizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (vAuthorizeSetting == null) {
        break missingId;
      }

      id = R.id.v_information_setting;
      ImageView vInformationSetting = ViewBindings.findChildViewById(rootView, id);
      if (vInformationSetting == null) {
        break missingId;
      }

      id = R.id.v_mi_authorize_setting;
      ImageView vMiAuthorizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (vMiAuthorizeSetting == null) {
        break missingId;
      }

      id = R.id.v_open_bluetooth;
      ImageView vOpenBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (vOpenBluetooth == null) {
        break missingId;
      }

      id = R.id.v_open_bluetooth_permission;
      ImageView vOpenBluetoothPermission = ViewBindings.findChildViewById(rootView, id);
      if (vOpenBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.v_wifi_authorize_setting;
      ImageView vWifiAuthorizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (vWifiAuthorizeSetting == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups found their view; this return skips the throw
      // after the block.
      return new LayoutLocationPopupBinding((LinearLayout) rootView, clAuthorize, clBlue, clLocation,
          clMiAuthorize, clTitle, clWifiAuthorize, ivAuthorize, ivBlue, ivBluePermission, ivCancel,
          ivInfoSetting, ivMiAuthorize, ivWifiAuthorize, llBlue, tvAuthorizeSetting,
          tvInformationSetting, tvMiAuthorizeSetting, tvOpenBluetooth, tvOpenBluetoothPermission,
          tvWifiAuthorizeSetting, vAuthorizeSetting, vInformationSetting, vMiAuthorizeSetting,
          vOpenBluetooth, vOpenBluetoothPermission, vWifiAuthorizeSetting);
    }
    // getResourceName returns the full package:type/entry name of the failing ID, so in the
    // iv_blue example the message ends in id/iv_blue. The NullPointerException carries that text
    // to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
