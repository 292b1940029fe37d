/*
 * Holds typed references to the views of the activity_net_router_net_step4 layout, whose root is a
 * ConstraintLayout. inflate builds the layout and calls bind, and bind fetches the six required
 * children by id before passing them to the private constructor. Binding fails fast with a
 * NullPointerException naming the first absent view, so a returned instance has every field set.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.vmui.VButton;

public final class ActivityNetRouterNetStep4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNoWifi;

  @NonNull
  public final TextView tvRouterName;

  @NonNull
  public final TextView tvRouterName5g;

  @NonNull
  public final TextView tvWifiInfo;

  @NonNull
  public final VButton vBtn;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView; getRoot returns the outer
   * one, not this container.
   */
  @NonNull
  public final ConstraintLayout vgImgContainer;

  private ActivityNetRouterNetStep4Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvNoWifi, @NonNull TextView tvRouterName, @NonNull TextView tvRouterName5g,
      @NonNull TextView tvWifiInfo, @NonNull VButton vBtn,
      @NonNull ConstraintLayout vgImgContainer) {
    this.rootView = rootView;
    this.tvNoWifi = tvNoWifi;
    this.tvRouterName = tvRouterName;
    this.tvRouterName5g = tvRouterName5g;
    this.tvWifiInfo = tvWifiInfo;
    this.vBtn = vBtn;
    this.vgImgContainer = vgImgContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterNetStep4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterNetStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value, so bind
    // receives the layout root and not parent.
    View root = inflater.inflate(R.layout.activity_net_router_net_step4, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterNetStep4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of the block, so the constructor runs only after all six views are
    // found.
    missingId: {
      id = R.id.tvNoWifi;
      TextView tvNoWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWifi == null) {
        break missingId;
      }

      id = R.id.tvRouterName;
      TextView tvRouterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterName == null) {
        break missingId;
      }

      id = R.id.tvRouterName5g;
      TextView tvRouterName5g = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterName5g == null) {
        break missingId;
      }

      id = R.id.tvWifiInfo;
      TextView tvWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiInfo == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      id = R.id.vgImgContainer;
      // The view found under this id must be a ConstraintLayout; a view of another class throws
      // ClassCastException on assignment.
      ConstraintLayout vgImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgImgContainer == null) {
        break missingId;
      }

      return new ActivityNetRouterNetStep4Binding((ConstraintLayout) rootView, tvNoWifi,
          tvRouterName, tvRouterName5g, tvWifiInfo, vBtn, vgImgContainer);
    }
    // Converts id, left set by the last attempted lookup, into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
