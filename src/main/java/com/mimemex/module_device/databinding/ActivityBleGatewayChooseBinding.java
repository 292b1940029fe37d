/*
 * Gives typed access to the views of the activity_ble_gateway_choose layout. Inflating and binding
 * are separate steps: inflate creates the root, optionally adds it to a parent, then always calls
 * bind. Bind resolves 21 child views by ID in a fixed order, and the private constructor stores
 * them in final public fields. A single missing ID aborts the whole bind with a
 * NullPointerException carrying that ID's resource name, so an object exists only when every view
 * was found.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.ConfigProgressView;

/**
 * Immutable holder: every field is final and assigned once in the constructor, which only bind
 * calls.
 */
public final class ActivityBleGatewayChooseBinding implements ViewBinding {
  /**
   * Private to the binding; callers reach it through getRoot, which returns exactly the view bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so only TextView methods are available through it without a cast.
   */
  @NonNull
  public final TextView btNext;

  @NonNull
  public final ConfigProgressView cpvProgress;

  @NonNull
  public final ImageView dividerLine;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ImageView ivGateway;

  @NonNull
  public final LinearLayout llNoGateway;

  @NonNull
  public final LinearLayout lvGateway;

  /**
   * Declared as a RecyclerView; bind's lookup casts the found view to that type, so the layout
   * must use a RecyclerView under this ID.
   */
  @NonNull
  public final RecyclerView rlBlueDeviceList;

  @NonNull
  public final RelativeLayout rlGatewayErrorTip;

  @NonNull
  public final RelativeLayout rlShowAll;

  @NonNull
  public final RecyclerView rvGateway;

  @NonNull
  public final NestedScrollView scGatewayChoose;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvGateway;

  @NonNull
  public final TextView tvGatewayError;

  @NonNull
  public final TextView tvGatewayErrorSub;

  @NonNull
  public final TextView tvGetGateway;

  @NonNull
  public final TextView tvNoGateway;

  @NonNull
  public final TextView tvTipGatewayChoose;

  @NonNull
  public final TextView tvTipSingleGateway;

  @NonNull
  public final TextView tvTitleGatewayChoose;

  /**
   * Performs no checks of its own; it trusts bind to pass only non-null views, in the same order
   * as the parameters.
   */
  private ActivityBleGatewayChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btNext, @NonNull ConfigProgressView cpvProgress,
      @NonNull ImageView dividerLine, @NonNull AppCompatImageView ivArrow,
      @NonNull ImageView ivGateway, @NonNull LinearLayout llNoGateway,
      @NonNull LinearLayout lvGateway, @NonNull RecyclerView rlBlueDeviceList,
      @NonNull RelativeLayout rlGatewayErrorTip, @NonNull RelativeLayout rlShowAll,
      @NonNull RecyclerView rvGateway, @NonNull NestedScrollView scGatewayChoose,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvGateway, @NonNull TextView tvGatewayError,
      @NonNull TextView tvGatewayErrorSub, @NonNull TextView tvGetGateway,
      @NonNull TextView tvNoGateway, @NonNull TextView tvTipGatewayChoose,
      @NonNull TextView tvTipSingleGateway, @NonNull TextView tvTitleGatewayChoose) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.cpvProgress = cpvProgress;
    this.dividerLine = dividerLine;
    this.ivArrow = ivArrow;
    this.ivGateway = ivGateway;
    this.llNoGateway = llNoGateway;
    this.lvGateway = lvGateway;
    this.rlBlueDeviceList = rlBlueDeviceList;
    this.rlGatewayErrorTip = rlGatewayErrorTip;
    this.rlShowAll = rlShowAll;
    this.rvGateway = rvGateway;
    this.scGatewayChoose = scGatewayChoose;
    this.tvDeviceCount = tvDeviceCount;
    this.tvGateway = tvGateway;
    this.tvGatewayError = tvGatewayError;
    this.tvGatewayErrorSub = tvGatewayErrorSub;
    this.tvGetGateway = tvGetGateway;
    this.tvNoGateway = tvNoGateway;
    this.tvTipGatewayChoose = tvTipGatewayChoose;
    this.tvTipSingleGateway = tvTipSingleGateway;
    this.tvTitleGatewayChoose = tvTitleGatewayChoose;
  }

  /**
   * Returns the layout's top-level ConstraintLayout, the view an activity would pass to
   * setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleGatewayChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent cannot be null, since addView is invoked on it without a
   * check.
   */
  @NonNull
  public static ActivityBleGatewayChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the new root rather than the parent; with
    // true, bind would search the parent and cast it to ConstraintLayout. The parent is still
    // given so its LayoutParams apply to the root.
    View root = inflater.inflate(R.layout.activity_ble_gateway_choose, parent, false);
    // Attaching happens before bind runs, so if a view is missing the root stays in parent even
    // though an exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleGatewayChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // assigned before each search, it names the first missing view: if bt_next and cpv_progress
    // are found but divider_line is not, id equals R.id.divider_line when the block is left.
    missingId: {
      id = R.id.bt_next;
      // findChildViewById looks only below rootView, never at rootView itself, and the result is
      // cast to TextView; a view of an incompatible class under this ID raises ClassCastException
      // here.
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.cpv_progress;
      ConfigProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.divider_line;
      ImageView dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_gateway;
      ImageView ivGateway = ViewBindings.findChildViewById(rootView, id);
      if (ivGateway == null) {
        break missingId;
      }

      id = R.id.ll_no_gateway;
      LinearLayout llNoGateway = ViewBindings.findChildViewById(rootView, id);
      if (llNoGateway == null) {
        break missingId;
      }

      id = R.id.lv_gateway;
      LinearLayout lvGateway = ViewBindings.findChildViewById(rootView, id);
      if (lvGateway == null) {
        break missingId;
      }

      id = R.id.rl_blueDeviceList;
      RecyclerView rlBlueDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rlBlueDeviceList == null) {
        break missingId;
      }

      id = R.id.rl_gateway_error_tip;
      RelativeLayout rlGatewayErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (rlGatewayErrorTip == null) {
        break missingId;
      }

      id = R.id.rl_show_all;
      RelativeLayout rlShowAll = ViewBindings.findChildViewById(rootView, id);
      if (rlShowAll == null) {
        break missingId;
      }

      id = R.id.rv_gateway;
      RecyclerView rvGateway = ViewBindings.findChildViewById(rootView, id);
      if (rvGateway == null) {
        break missingId;
      }

      id = R.id.sc_gateway_choose;
      NestedScrollView scGatewayChoose = ViewBindings.findChildViewById(rootView, id);
      if (scGatewayChoose == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_gateway;
      TextView tvGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvGateway == null) {
        break missingId;
      }

      id = R.id.tv_gateway_error;
      TextView tvGatewayError = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayError == null) {
        break missingId;
      }

      id = R.id.tv_gateway_error_sub;
      TextView tvGatewayErrorSub = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayErrorSub == null) {
        break missingId;
      }

      id = R.id.tv_get_gateway;
      TextView tvGetGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvGetGateway == null) {
        break missingId;
      }

      id = R.id.tv_no_gateway;
      TextView tvNoGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGateway == null) {
        break missingId;
      }

      id = R.id.tv_tip_gateway_choose;
      TextView tvTipGatewayChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvTipGatewayChoose == null) {
        break missingId;
      }

      id = R.id.tv_tip_single_gateway;
      TextView tvTipSingleGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSingleGateway == null) {
        break missingId;
      }

      id = R.id.tv_title_gateway_choose;
      TextView tvTitleGatewayChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGatewayChoose == null) {
        break missingId;
      }

      // Runs only when none of the 21 checks broke out; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityBleGatewayChooseBinding((ConstraintLayout) rootView, btNext, cpvProgress,
          dividerLine, ivArrow, ivGateway, llNoGateway, lvGateway, rlBlueDeviceList,
          rlGatewayErrorTip, rlShowAll, rvGateway, scGatewayChoose, tvDeviceCount, tvGateway,
          tvGatewayError, tvGatewayErrorSub, tvGetGateway, tvNoGateway, tvTipGatewayChoose,
          tvTipSingleGateway, tvTitleGatewayChoose);
    }
    // Reached only by a break; getResourceName converts the stored numeric ID into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so no caller can receive a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
