/*
 * Binds the item_icon layout, whose root is a lone ImageView exposed both as the root and as
 * ivSceneIcon.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemIconBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivSceneIcon;

  private ItemIconBinding(@NonNull ImageView rootView, @NonNull ImageView ivSceneIcon) {
    this.rootView = rootView;
    this.ivSceneIcon = ivSceneIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so parent only lends layout params, and addView attaches the item
    // when requested. That call throws if parent is null.
    View root = inflater.inflate(R.layout.item_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only check here is on rootView itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and ivSceneIcon are the same object. A root that is not an ImageView throws
    // ClassCastException here.
    ImageView ivSceneIcon = (ImageView) rootView;
    return new ItemIconBinding((ImageView) rootView, ivSceneIcon);
  }
}
