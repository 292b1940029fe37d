/*
 * Typed view holder for the dialog_connect_able_gateway layout. inflate builds the view tree and
 * hands it to bind, which looks up the gateway list and the tip by id and keeps them in final
 * fields, so callers reach both views without their own lookups. getRoot returns the
 * ConstraintLayout at the top.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mimemex.module_device.R;

/**
 * Binds dialog_connect_able_gateway: the recommended gateways and the tip above them.
 */
public final class DialogConnectAbleGatewayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGateway;

  @NonNull
  public final TextView tvTip;

  private DialogConnectAbleGatewayBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvGateway, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.rvGateway = rvGateway;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectAbleGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectAbleGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use parent for the root's layout
    // params without adding it; the view is added only when the caller asks.
    View root = inflater.inflate(R.layout.dialog_connect_able_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectAbleGatewayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is missing the code breaks out here and
    // the message names the first missing id, in field order.
    missingId: {
      id = R.id.rv_gateway;
      RecyclerView rvGateway = ViewBindings.findChildViewById(rootView, id);
      if (rvGateway == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new DialogConnectAbleGatewayBinding((ConstraintLayout) rootView, rvGateway, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
