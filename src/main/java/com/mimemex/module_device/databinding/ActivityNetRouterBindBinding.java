/*
 * Binds activity_net_router_bind: two ImageViews, two TextViews, a VButton and a VInputItem under
 * a LinearLayout root, all required. bind checks them in field order and throws at the first id
 * with no matching view, so a returned binding has every field set. VButton and VInputItem come
 * from the vmui package, and the layout must declare views of those classes for the lookups to
 * assign.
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
import com.mimemex.vmui.VInputItem;

public final class ActivityNetRouterBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAx1800;

  @NonNull
  public final ImageView imgAx3000;

  @NonNull
  public final TextView tvConnectInfo;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final VButton vBtn;

  @NonNull
  public final VInputItem vInputPwd;

  private ActivityNetRouterBindBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAx1800, @NonNull ImageView imgAx3000, @NonNull TextView tvConnectInfo,
      @NonNull TextView tvForgetPwd, @NonNull VButton vBtn, @NonNull VInputItem vInputPwd) {
    this.rootView = rootView;
    this.imgAx1800 = imgAx1800;
    this.imgAx3000 = imgAx3000;
    this.tvConnectInfo = tvConnectInfo;
    this.tvForgetPwd = tvForgetPwd;
    this.vBtn = vBtn;
    this.vInputPwd = vInputPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout's own root, which bind requires.
    // Parent only supplies layout params unless attachToParent triggers the addView below.
    View root = inflater.inflate(R.layout.activity_net_router_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgAx1800;
      ImageView imgAx1800 = ViewBindings.findChildViewById(rootView, id);
      if (imgAx1800 == null) {
        break missingId;
      }

      id = R.id.imgAx3000;
      ImageView imgAx3000 = ViewBindings.findChildViewById(rootView, id);
      if (imgAx3000 == null) {
        break missingId;
      }

      id = R.id.tvConnectInfo;
      TextView tvConnectInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectInfo == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      id = R.id.vInputPwd;
      // The generic lookup casts to the target type on assignment, so a view with this id but
      // another class throws ClassCastException here instead of reaching the missing-view path.
      VInputItem vInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (vInputPwd == null) {
        break missingId;
      }

      return new ActivityNetRouterBindBinding((LinearLayout) rootView, imgAx1800, imgAx3000,
          tvConnectInfo, tvForgetPwd, vBtn, vInputPwd);
    }
    // Resolves the failing id to its package:id/name for the message. For example, it is
    // R.id.tvForgetPwd when the first three views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
