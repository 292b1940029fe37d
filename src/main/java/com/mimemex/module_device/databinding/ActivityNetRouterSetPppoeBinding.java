/*
 * Holds typed references to the views of the activity_net_router_set_pppoe layout, whose root is a
 * ConstraintLayout. inflate creates that layout and hands its root to bind, which looks up the
 * five required children in order and builds the instance only if all exist. Otherwise it throws a
 * NullPointerException naming the first absent view.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.vmui.VButton;
import com.mimemex.vmui.VInputItem;

public final class ActivityNetRouterSetPppoeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CheckBox, so its checked state is available through isChecked and setChecked.
   */
  @NonNull
  public final CheckBox tvCheck;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final VButton vBtn;

  @NonNull
  public final VInputItem vInputAcount;

  @NonNull
  public final VInputItem vInputPwd;

  private ActivityNetRouterSetPppoeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox tvCheck, @NonNull TextView tvFlag, @NonNull VButton vBtn,
      @NonNull VInputItem vInputAcount, @NonNull VInputItem vInputPwd) {
    this.rootView = rootView;
    this.tvCheck = tvCheck;
    this.tvFlag = tvFlag;
    this.vBtn = vBtn;
    this.vInputAcount = vInputAcount;
    this.vInputPwd = vInputPwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterSetPppoeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterSetPppoeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.activity_net_router_set_pppoe, parent, false);
    // Requires a non-null parent whenever attachToParent is true; addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterSetPppoeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCheck;
      // The found view must be a CheckBox; a view of another class under this id throws
      // ClassCastException on assignment.
      CheckBox tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      id = R.id.vInputAcount;
      VInputItem vInputAcount = ViewBindings.findChildViewById(rootView, id);
      if (vInputAcount == null) {
        break missingId;
      }

      id = R.id.vInputPwd;
      VInputItem vInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (vInputPwd == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means bind accepts only a tree whose top view has
      // that type.
      return new ActivityNetRouterSetPppoeBinding((ConstraintLayout) rootView, tvCheck, tvFlag,
          vBtn, vInputAcount, vInputPwd);
    }
    // id is the first id whose lookup returned null, resolved to its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
