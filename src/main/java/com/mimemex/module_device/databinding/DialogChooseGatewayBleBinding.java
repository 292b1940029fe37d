/*
 * Binds the dialog_choose_gateway_ble layout, which adds a close image and two tip TextViews to
 * the option row, gateway list, and cancel and confirm TextViews. The inflate overloads load the
 * layout and call bind, which resolves all seven children in sequence. Any missing child ends the
 * labeled block, and the method throws with that view's resource name.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class DialogChooseGatewayBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llOption;

  @NonNull
  public final RecyclerView rvGateway;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsSecond;

  private DialogChooseGatewayBleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llOption,
      @NonNull RecyclerView rvGateway, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTips, @NonNull TextView tvTipsSecond) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llOption = llOption;
    this.rvGateway = rvGateway;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
    this.tvTipsSecond = tvTipsSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseGatewayBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGatewayBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. The explicit addView attaches
    // when attachToParent is true and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_choose_gateway_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGatewayBleBinding bind(@NonNull View rootView) {
    int id;
    // The block breaks on the first null, so later IDs are never searched after a failure. If
    // tv_tips is missing, tv_tips_second is not checked, so restoring one view can expose another
    // missing one on the next run.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_option;
      LinearLayout llOption = ViewBindings.findChildViewById(rootView, id);
      if (llOption == null) {
        break missingId;
      }

      id = R.id.rv_gateway;
      RecyclerView rvGateway = ViewBindings.findChildViewById(rootView, id);
      if (rvGateway == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_second;
      TextView tvTipsSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsSecond == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups. A layout missing a child
      // reports that child before any root type mismatch surfaces.
      return new DialogChooseGatewayBleBinding((LinearLayout) rootView, ivClose, llOption,
          rvGateway, tvCancel, tvConfirm, tvTips, tvTipsSecond);
    }
    // The resource name is appended with concat to the fixed prefix. getResourceName itself throws
    // Resources.NotFoundException if the ID has no entry in the view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
