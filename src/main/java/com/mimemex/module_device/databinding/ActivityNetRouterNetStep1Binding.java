/*
 * Holds typed references to the views of the activity_net_router_net_step1 layout, whose root is a
 * LinearLayout. An instance comes either from inflate, which builds the layout and passes the new
 * root to bind, or from bind applied to a view tree the caller already has. bind looks up every
 * required child by id and calls the private constructor only once all of them are found, so a
 * returned instance never holds a null field. getRoot hands back that same root for the caller to
 * display.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.vmui.VButton;

public final class ActivityNetRouterNetStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgRouterConnecting;

  @NonNull
  public final ImageView imgRouterErr;

  @NonNull
  public final ImageView imgRouterSuccess;

  @NonNull
  public final LinearLayout llNetConnecting;

  @NonNull
  public final LinearLayout llNetErr;

  @NonNull
  public final LinearLayout llNetSuccess;

  @NonNull
  public final TextView tvCheckInfo;

  @NonNull
  public final TextView tvCheckStatus;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final VButton vBtn;

  private ActivityNetRouterNetStep1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLoading, @NonNull ImageView imgRouterConnecting,
      @NonNull ImageView imgRouterErr, @NonNull ImageView imgRouterSuccess,
      @NonNull LinearLayout llNetConnecting, @NonNull LinearLayout llNetErr,
      @NonNull LinearLayout llNetSuccess, @NonNull TextView tvCheckInfo,
      @NonNull TextView tvCheckStatus, @NonNull TextView tvJump, @NonNull VButton vBtn) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.imgRouterConnecting = imgRouterConnecting;
    this.imgRouterErr = imgRouterErr;
    this.imgRouterSuccess = imgRouterSuccess;
    this.llNetConnecting = llNetConnecting;
    this.llNetErr = llNetErr;
    this.llNetSuccess = llNetSuccess;
    this.tvCheckInfo = tvCheckInfo;
    this.tvCheckStatus = tvCheckStatus;
    this.tvJump = tvJump;
    this.vBtn = vBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterNetStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build LayoutParams from, so the root's own
    // layout_width and layout_height are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterNetStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create LayoutParams suited to that container, while false
    // makes inflate return the new root rather than parent, which is the view bind has to search.
    View root = inflater.inflate(R.layout.activity_net_router_net_step1, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterNetStep1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and leaving id set to the
    // view that was absent; lookups run in the order below, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgRouterConnecting;
      ImageView imgRouterConnecting = ViewBindings.findChildViewById(rootView, id);
      if (imgRouterConnecting == null) {
        break missingId;
      }

      id = R.id.imgRouterErr;
      ImageView imgRouterErr = ViewBindings.findChildViewById(rootView, id);
      if (imgRouterErr == null) {
        break missingId;
      }

      id = R.id.imgRouterSuccess;
      ImageView imgRouterSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgRouterSuccess == null) {
        break missingId;
      }

      id = R.id.llNetConnecting;
      LinearLayout llNetConnecting = ViewBindings.findChildViewById(rootView, id);
      if (llNetConnecting == null) {
        break missingId;
      }

      id = R.id.llNetErr;
      LinearLayout llNetErr = ViewBindings.findChildViewById(rootView, id);
      if (llNetErr == null) {
        break missingId;
      }

      id = R.id.llNetSuccess;
      LinearLayout llNetSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llNetSuccess == null) {
        break missingId;
      }

      id = R.id.tvCheckInfo;
      TextView tvCheckInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInfo == null) {
        break missingId;
      }

      id = R.id.tvCheckStatus;
      TextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      // This id is named tv_jump while the field is tvJump, so a rename in the layout has to be
      // matched here rather than by the field name.
      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root throws ClassCastException
      // here even when every child was found.
      return new ActivityNetRouterNetStep1Binding((LinearLayout) rootView, imgLoading,
          imgRouterConnecting, imgRouterErr, imgRouterSuccess, llNetConnecting, llNetErr,
          llNetSuccess, tvCheckInfo, tvCheckStatus, tvJump, vBtn);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
