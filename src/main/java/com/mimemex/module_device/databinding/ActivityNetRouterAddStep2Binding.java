/*
 * Binds activity_net_router_add_step2, a ConstraintLayout root holding ten required views: a
 * ConstraintLayout Group, an ImageView, a RecyclerView, a RelativeLayout, the module's SpreadView,
 * four TextViews and a VButton. inflate creates the tree, and bind resolves each view by id in
 * declaration order. bind throws a NullPointerException that names the first id not found. The
 * Group is a view in its own right, so it has to be found like the others. Once built, every field
 * is final and non-null, so callers can use them without null checks.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.SpreadView;
import com.mimemex.vmui.VButton;

public final class ActivityNetRouterAddStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Changing this Group's visibility applies to each view it references in the layout, not to a
   * single widget.
   */
  @NonNull
  public final Group groupFoundSuccess;

  @NonNull
  public final ImageView imgScanIcon;

  @NonNull
  public final RecyclerView recycleRouter;

  @NonNull
  public final RelativeLayout rlScaning;

  @NonNull
  public final SpreadView spvScaning;

  @NonNull
  public final TextView tvFoundFlag;

  @NonNull
  public final TextView tvScanResult;

  @NonNull
  public final TextView tvScanResultWarn;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final VButton vBtn;

  /**
   * Private, so instances come only from bind, after all ten lookups have returned non-null views.
   */
  private ActivityNetRouterAddStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupFoundSuccess, @NonNull ImageView imgScanIcon,
      @NonNull RecyclerView recycleRouter, @NonNull RelativeLayout rlScaning,
      @NonNull SpreadView spvScaning, @NonNull TextView tvFoundFlag, @NonNull TextView tvScanResult,
      @NonNull TextView tvScanResultWarn, @NonNull TextView tvWarn, @NonNull VButton vBtn) {
    this.rootView = rootView;
    this.groupFoundSuccess = groupFoundSuccess;
    this.imgScanIcon = imgScanIcon;
    this.recycleRouter = recycleRouter;
    this.rlScaning = rlScaning;
    this.spvScaning = spvScaning;
    this.tvFoundFlag = tvFoundFlag;
    this.tvScanResult = tvScanResult;
    this.tvScanResultWarn = tvScanResultWarn;
    this.tvWarn = tvWarn;
    this.vBtn = vBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterAddStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterAddStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than parent. A true
    // attachToParent then adds it by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_net_router_add_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterAddStep2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups sets which id is reported when several views are missing:
      // groupFoundSuccess is checked first and vBtn last.
      id = R.id.groupFoundSuccess;
      Group groupFoundSuccess = ViewBindings.findChildViewById(rootView, id);
      if (groupFoundSuccess == null) {
        break missingId;
      }

      id = R.id.imgScanIcon;
      ImageView imgScanIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgScanIcon == null) {
        break missingId;
      }

      id = R.id.recycleRouter;
      RecyclerView recycleRouter = ViewBindings.findChildViewById(rootView, id);
      if (recycleRouter == null) {
        break missingId;
      }

      id = R.id.rlScaning;
      RelativeLayout rlScaning = ViewBindings.findChildViewById(rootView, id);
      if (rlScaning == null) {
        break missingId;
      }

      id = R.id.spvScaning;
      SpreadView spvScaning = ViewBindings.findChildViewById(rootView, id);
      if (spvScaning == null) {
        break missingId;
      }

      id = R.id.tvFoundFlag;
      TextView tvFoundFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFoundFlag == null) {
        break missingId;
      }

      id = R.id.tvScanResult;
      TextView tvScanResult = ViewBindings.findChildViewById(rootView, id);
      if (tvScanResult == null) {
        break missingId;
      }

      id = R.id.tvScanResultWarn;
      TextView tvScanResultWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvScanResultWarn == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityNetRouterAddStep2Binding((ConstraintLayout) rootView, groupFoundSuccess,
          imgScanIcon, recycleRouter, rlScaning, spvScaning, tvFoundFlag, tvScanResult,
          tvScanResultWarn, tvWarn, vBtn);
    }
    // For example, if only tvScanResultWarn is absent, the first seven lookups succeed and id is
    // R.id.tvScanResultWarn at the break. The message then reads "Missing required view with ID:"
    // followed by its package:id/tvScanResultWarn name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
