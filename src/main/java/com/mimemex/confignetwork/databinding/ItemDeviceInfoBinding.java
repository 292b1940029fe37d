/*
 * Wraps the item_device_info layout, a ConstraintLayout with a device image and four text views,
 * in typed fields. inflate builds the tree and calls bind, which finds all five children by ID and
 * fails at once on the first absent one. The finished object gives direct access to every view it
 * holds.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ItemDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceImg;

  @NonNull
  public final TextView newBubble;

  @NonNull
  public final TextView toAdd;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvWaitAdd;

  private ItemDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceImg, @NonNull TextView newBubble, @NonNull TextView toAdd,
      @NonNull TextView tvDeviceName, @NonNull TextView tvWaitAdd) {
    this.rootView = rootView;
    this.ivDeviceImg = ivDeviceImg;
    this.newBubble = newBubble;
    this.toAdd = toAdd;
    this.tvDeviceName = tvDeviceName;
    this.tvWaitAdd = tvWaitAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root carries no layout params from a container.
   */
  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item's own root, which bind needs; attaching is then done by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceInfoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // The five lookups run iv_device_img, new_bubble, to_add, tv_device_name, tv_wait_add. If
    // new_bubble and tv_wait_add are both missing, the break leaves id = R.id.new_bubble, so only
    // that one is named.
    missingId: {
      id = R.id.iv_device_img;
      ImageView ivDeviceImg = rootView.findViewById(id);
      if (ivDeviceImg == null) {
        break missingId;
      }

      id = R.id.new_bubble;
      TextView newBubble = rootView.findViewById(id);
      if (newBubble == null) {
        break missingId;
      }

      id = R.id.to_add;
      TextView toAdd = rootView.findViewById(id);
      if (toAdd == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_wait_add;
      TextView tvWaitAdd = rootView.findViewById(id);
      if (tvWaitAdd == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemDeviceInfoBinding((ConstraintLayout) rootView, ivDeviceImg, newBubble, toAdd,
          tvDeviceName, tvWaitAdd);
    }
    // getResourceName gives a package:id/entry string for the message; an ID unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
