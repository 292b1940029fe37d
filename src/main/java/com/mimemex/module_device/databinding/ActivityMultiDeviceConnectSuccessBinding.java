/*
 * Binds the activity_multi_device_connect_success layout: a progress view, a RecyclerView, a text
 * view and an included top section, all under a ConstraintLayout root. bind checks each id in
 * order. For layout_top it finds the included view as a plain View and wraps it in its own
 * ConfigResultTopLayoutBinding, so that section's children are reached through layoutTop rather
 * than through fields here. Any missing id ends in a NullPointerException naming it.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.ConfigProgressView;

public final class ActivityMultiDeviceConnectSuccessBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConfigProgressView cpvProgress;

  /**
   * A nested binding rather than a view; its root is the view found under layout_top.
   */
  public final ConfigResultTopLayoutBinding layoutTop;

  public final RecyclerView rvSucDevice;

  public final TextView tvNext;

  private ActivityMultiDeviceConnectSuccessBinding(ConstraintLayout rootView,
      ConfigProgressView cpvProgress, ConfigResultTopLayoutBinding layoutTop,
      RecyclerView rvSucDevice, TextView tvNext) {
    this.rootView = rootView;
    this.cpvProgress = cpvProgress;
    this.layoutTop = layoutTop;
    this.rvSucDevice = rvSucDevice;
    this.tvNext = tvNext;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMultiDeviceConnectSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the layout to parent only when attachToParent is true,
   * which needs a non-null parent.
   */
  public static ActivityMultiDeviceConnectSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_device_connect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMultiDeviceConnectSuccessBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.cpv_progress;
      ConfigProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.layout_top;
      // Looked up as a plain View because only the nested binding needs to know the included
      // layout's structure; this step only checks that the view is present.
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // Runs before rv_suc_device and tv_next are checked. Nothing here catches an exception
      // thrown by the nested bind, so it propagates straight out of this method.
      ConfigResultTopLayoutBinding binding_layoutTop = ConfigResultTopLayoutBinding.bind(layoutTop);

      id = R.id.rv_suc_device;
      RecyclerView rvSucDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvSucDevice == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The nested binding is passed in, not the raw layout_top view, and the root cast happens
      // only after every check has passed.
      return new ActivityMultiDeviceConnectSuccessBinding((ConstraintLayout) rootView, cpvProgress,
          binding_layoutTop, rvSucDevice, tvNext);
    }
    // Whichever of the four ids failed first is turned into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
