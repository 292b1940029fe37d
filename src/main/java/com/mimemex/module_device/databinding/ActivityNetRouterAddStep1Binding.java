/*
 * Binds activity_net_router_add_step1: a LinearLayout root with an ImageView, a CheckBox, a
 * TextView and a VButton, each required. bind looks them up in the order imgRouter, tvCheck,
 * tv_first_guide, vBtn. The first null lookup breaks out of the labeled block to an exception
 * naming that id. Callers get the binding from inflate, or from bind when the layout is already
 * inflated, and use getRoot() as the content view.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.vmui.VButton;

public final class ActivityNetRouterAddStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRouter;

  @NonNull
  public final CheckBox tvCheck;

  @NonNull
  public final TextView tvFirstGuide;

  @NonNull
  public final VButton vBtn;

  private ActivityNetRouterAddStep1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgRouter, @NonNull CheckBox tvCheck, @NonNull TextView tvFirstGuide,
      @NonNull VButton vBtn) {
    this.rootView = rootView;
    this.imgRouter = imgRouter;
    this.tvCheck = tvCheck;
    this.tvFirstGuide = tvFirstGuide;
    this.vBtn = vBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterAddStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the returned root is not inside any container
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterAddStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_net_router_add_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterAddStep1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before testing the result, which lets the code after the block
    // report which view was missing.
    missingId: {
      id = R.id.imgRouter;
      ImageView imgRouter = ViewBindings.findChildViewById(rootView, id);
      if (imgRouter == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      CheckBox tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_first_guide;
      TextView tvFirstGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstGuide == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      return new ActivityNetRouterAddStep1Binding((LinearLayout) rootView, imgRouter, tvCheck,
          tvFirstGuide, vBtn);
    }
    // Example: a layout lacking vBtn passes the first three checks, breaks with id set to
    // R.id.vBtn, and throws with that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
