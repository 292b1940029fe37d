/*
 * Binds the dialog_choose_multi_gateway layout: a LinearLayout root, an ImageView close and a
 * RecyclerView rvGateway. inflate builds the tree and bind looks up both views, throwing a
 * NullPointerException that names the first one missing.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class DialogChooseMultiGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rvGateway;

  private DialogChooseMultiGatewayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull RecyclerView rvGateway) {
    this.rootView = rootView;
    this.close = close;
    this.rvGateway = rvGateway;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseMultiGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseMultiGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_multi_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseMultiGatewayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // With close found but rv_gateway missing, the break leaves id equal to R.id.rv_gateway for
    // the message below.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rv_gateway;
      RecyclerView rvGateway = rootView.findViewById(id);
      if (rvGateway == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogChooseMultiGatewayBinding((LinearLayout) rootView, close, rvGateway);
    }
    // getResourceName throws its own exception if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
