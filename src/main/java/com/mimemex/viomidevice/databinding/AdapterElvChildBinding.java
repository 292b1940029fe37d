/*
 * Binds adapter_elv_child, whose RelativeLayout root is also stored as the rlChildItem field and
 * holds an ImageView and a TextView. inflate creates the tree and calls bind. bind finds rb_select
 * and tv_child_name, reports the first absent ID in a NullPointerException, and otherwise builds
 * the binding.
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

public final class AdapterElvChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rbSelect;

  /**
   * Refers to the same object as rootView, set by bind without any lookup.
   */
  @NonNull
  public final RelativeLayout rlChildItem;

  @NonNull
  public final TextView tvChildName;

  private AdapterElvChildBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rbSelect,
      @NonNull RelativeLayout rlChildItem, @NonNull TextView tvChildName) {
    this.rootView = rootView;
    this.rbSelect = rbSelect;
    this.rlChildItem = rlChildItem;
    this.tvChildName = tvChildName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterElvChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterElvChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since the view is added by addView after
    // inflation.
    View root = inflater.inflate(R.layout.adapter_elv_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterElvChildBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Only rb_select and tv_child_name can break this block. The root cast between them has no
    // null check and throws ClassCastException if the root is not a RelativeLayout, before
    // tv_child_name is searched.
    missingId: {
      id = R.id.rb_select;
      ImageView rbSelect = rootView.findViewById(id);
      if (rbSelect == null) {
        break missingId;
      }

      // The child item is the root view itself.
      RelativeLayout rlChildItem = (RelativeLayout) rootView;

      id = R.id.tv_child_name;
      TextView tvChildName = rootView.findViewById(id);
      if (tvChildName == null) {
        break missingId;
      }

      // rootView and rlChildItem are passed here as the same object.
      return new AdapterElvChildBinding((RelativeLayout) rootView, rbSelect, rlChildItem,
          tvChildName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
