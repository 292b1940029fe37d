/*
 * Holds typed references to the views of the activity_net_router_net_step3 layout, rooted in a
 * LinearLayout. inflate creates the layout and delegates to bind, which finds each of the seven
 * required children by id and constructs the binding only when none is missing. A missing child
 * ends binding with a NullPointerException that names its resource.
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

public final class ActivityNetRouterNetStep3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLoadErr;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgRouter;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSetStatus;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final VButton vBtn;

  private ActivityNetRouterNetStep3Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLoadErr, @NonNull ImageView imgLoading, @NonNull ImageView imgRouter,
      @NonNull TextView tvName, @NonNull TextView tvSetStatus, @NonNull TextView tvWifiName,
      @NonNull VButton vBtn) {
    this.rootView = rootView;
    this.imgLoadErr = imgLoadErr;
    this.imgLoading = imgLoading;
    this.imgRouter = imgRouter;
    this.tvName = tvName;
    this.tvSetStatus = tvSetStatus;
    this.tvWifiName = tvWifiName;
    this.vBtn = vBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterNetStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterNetStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_net_router_net_step3, parent, false);
    // Adding to parent happens after inflation with attachToRoot false, so the returned root is
    // the inflated layout itself; a null parent here would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterNetStep3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters only for error reporting: if several views are absent, the message names the
    // earliest one in this sequence, starting with imgLoadErr.
    missingId: {
      id = R.id.imgLoadErr;
      ImageView imgLoadErr = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadErr == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgRouter;
      ImageView imgRouter = ViewBindings.findChildViewById(rootView, id);
      if (imgRouter == null) {
        break missingId;
      }

      // The id is tv_name while the field is tvName, so renaming the id in the layout means
      // updating this line.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSetStatus;
      TextView tvSetStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSetStatus == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout fails with ClassCastException if bind is given a view
      // of another type.
      return new ActivityNetRouterNetStep3Binding((LinearLayout) rootView, imgLoadErr, imgLoading,
          imgRouter, tvName, tvSetStatus, tvWifiName, vBtn);
    }
    // id still holds the id of the lookup that returned null when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
