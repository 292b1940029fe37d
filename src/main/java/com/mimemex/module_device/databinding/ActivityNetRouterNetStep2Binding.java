/*
 * Holds typed references to the views of the activity_net_router_net_step2 layout, whose root is a
 * ConstraintLayout. inflate builds that layout and passes the new root to bind; bind can also be
 * called on an existing tree. bind requires all eleven child views, searched in a fixed order, and
 * throws on the first one it cannot find, so the constructor only ever receives non-null views.
 * getRoot returns the root typed as ConstraintLayout.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.vmui.VButton;
import com.mimemex.vmui.VInputItem;
import com.mimemex.vmui.VSwitch;

public final class ActivityNetRouterNetStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is not drawn itself; changing its visibility applies to every view it
   * references in the layout, so this one field shows or hides that whole set.
   */
  @NonNull
  public final Group gManager;

  @NonNull
  public final TextView tvManagerSetting;

  @NonNull
  public final TextView tvSame;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final TextView tvWifiSetting;

  @NonNull
  public final VButton vBtn;

  @NonNull
  public final VInputItem vInput5gName;

  @NonNull
  public final VInputItem vInputManagerPwd;

  @NonNull
  public final VInputItem vInputName;

  @NonNull
  public final VInputItem vInputPwd;

  @NonNull
  public final VSwitch vSwitch;

  /**
   * Private, so instances only come from bind after its null checks have passed.
   */
  private ActivityNetRouterNetStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Group gManager, @NonNull TextView tvManagerSetting, @NonNull TextView tvSame,
      @NonNull TextView tvWarn, @NonNull TextView tvWifiSetting, @NonNull VButton vBtn,
      @NonNull VInputItem vInput5gName, @NonNull VInputItem vInputManagerPwd,
      @NonNull VInputItem vInputName, @NonNull VInputItem vInputPwd, @NonNull VSwitch vSwitch) {
    this.rootView = rootView;
    this.gManager = gManager;
    this.tvManagerSetting = tvManagerSetting;
    this.tvSame = tvSame;
    this.tvWarn = tvWarn;
    this.tvWifiSetting = tvWifiSetting;
    this.vBtn = vBtn;
    this.vInput5gName = vInput5gName;
    this.vInputManagerPwd = vInputManagerPwd;
    this.vInputName = vInputName;
    this.vInputPwd = vInputPwd;
    this.vSwitch = vSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterNetStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot into a container or
    // window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterNetStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which is what bind
    // expects; parent is still used for its LayoutParams.
    View root = inflater.inflate(R.layout.activity_net_router_net_step2, parent, false);
    // Attaching requires parent to be non-null, otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterNetStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this labeled block straight to the error path below, with id
    // holding the id of that view.
    missingId: {
      id = R.id.gManager;
      Group gManager = ViewBindings.findChildViewById(rootView, id);
      if (gManager == null) {
        break missingId;
      }

      id = R.id.tvManagerSetting;
      TextView tvManagerSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerSetting == null) {
        break missingId;
      }

      id = R.id.tvSame;
      TextView tvSame = ViewBindings.findChildViewById(rootView, id);
      if (tvSame == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.tvWifiSetting;
      TextView tvWifiSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSetting == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      id = R.id.vInput5gName;
      VInputItem vInput5gName = ViewBindings.findChildViewById(rootView, id);
      if (vInput5gName == null) {
        break missingId;
      }

      id = R.id.vInputManagerPwd;
      VInputItem vInputManagerPwd = ViewBindings.findChildViewById(rootView, id);
      if (vInputManagerPwd == null) {
        break missingId;
      }

      id = R.id.vInputName;
      VInputItem vInputName = ViewBindings.findChildViewById(rootView, id);
      if (vInputName == null) {
        break missingId;
      }

      id = R.id.vInputPwd;
      VInputItem vInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (vInputPwd == null) {
        break missingId;
      }

      id = R.id.vSwitch;
      VSwitch vSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new ActivityNetRouterNetStep2Binding((ConstraintLayout) rootView, gManager,
          tvManagerSetting, tvSame, tvWarn, tvWifiSetting, vBtn, vInput5gName, vInputManagerPwd,
          vInputName, vInputPwd, vSwitch);
    }
    // Resolves the failing id to its resource name, for example package:id/vSwitch if that was the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
