/*
 * Binds the dialog_choose_gateway layout: a LinearLayout root containing an options LinearLayout,
 * a RecyclerView and cancel and confirm TextViews. The inflate overloads load the layout and
 * delegate to bind. bind checks the four children in order and returns a binding only if all of
 * them exist.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class DialogChooseGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOption;

  @NonNull
  public final RecyclerView rvGateway;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogChooseGatewayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOption,
      @NonNull RecyclerView rvGateway, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.llOption = llOption;
    this.rvGateway = rvGateway;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attachToRoot false gives the root matching layout
    // parameters. The conditional addView below is the only attaching step and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_choose_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGatewayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each search covers the whole subtree below the root, not just its direct children, so any
      // of these four views may be nested at any depth and still be found.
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

      return new DialogChooseGatewayBinding((LinearLayout) rootView, llOption, rvGateway, tvCancel,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
