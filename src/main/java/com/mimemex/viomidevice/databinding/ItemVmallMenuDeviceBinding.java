/*
 * Binds the item_vmall_menu_device layout, a RelativeLayout holding two text views and a red-dot
 * image, to typed fields. inflate builds the tree and hands its root to bind, which looks up each
 * child by id and throws if any is absent, so a binding that exists holds all three views
 * non-null.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemVmallMenuDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView ivMenuRedDot;

  @NonNull
  public final TextView title;

  private ItemVmallMenuDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull ImageView ivMenuRedDot, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.ivMenuRedDot = ivMenuRedDot;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVmallMenuDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVmallMenuDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root that bind casts to RelativeLayout; parent only
    // lends layout params until addView runs below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vmall_menu_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVmallMenuDeviceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the throw below; the return inside runs only
    // when all three are found. Lookups go desc, iv_menu_red_dot, then title, so if desc and title
    // are both missing, the message names desc.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_menu_red_dot;
      ImageView ivMenuRedDot = rootView.findViewById(id);
      if (ivMenuRedDot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout or this cast throws ClassCastException.
      return new ItemVmallMenuDeviceBinding((RelativeLayout) rootView, desc, ivMenuRedDot, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
