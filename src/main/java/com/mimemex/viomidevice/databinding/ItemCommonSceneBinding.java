/*
 * Binds the item_common_scene layout, rooted in a LinearLayout, to a link icon, a RelativeLayout
 * container, two NoFocusRecyclerView lists (rvDeviceIcon and rvSceneIcon) and a sceneName label.
 * Callers inflate or bind, and bind fetches the five children by ID in declaration order. It
 * throws on the first missing one, so every field holds a view of the declared type once the
 * constructor runs.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.NoFocusRecyclerView;

public final class ItemCommonSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final RelativeLayout rlSceneLayout;

  @NonNull
  public final NoFocusRecyclerView rvDeviceIcon;

  @NonNull
  public final NoFocusRecyclerView rvSceneIcon;

  @NonNull
  public final TextView sceneName;

  private ItemCommonSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLink,
      @NonNull RelativeLayout rlSceneLayout, @NonNull NoFocusRecyclerView rvDeviceIcon,
      @NonNull NoFocusRecyclerView rvSceneIcon, @NonNull TextView sceneName) {
    this.rootView = rootView;
    this.ivLink = ivLink;
    this.rlSceneLayout = rlSceneLayout;
    this.rvDeviceIcon = rvDeviceIcon;
    this.rvSceneIcon = rvSceneIcon;
    this.sceneName = sceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is inflated against parent but not attached, so it keeps parent's layout
    // params and stays the returned view. attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_common_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSceneBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the ID that was not found.
    int id;
    missingId: {
      id = R.id.iv_link;
      ImageView ivLink = rootView.findViewById(id);
      if (ivLink == null) {
        break missingId;
      }

      // This ID and sceneName are camelCase while the others are snake_case; each lookup uses its
      // constant exactly as named.
      id = R.id.rlSceneLayout;
      RelativeLayout rlSceneLayout = rootView.findViewById(id);
      if (rlSceneLayout == null) {
        break missingId;
      }

      id = R.id.rv_device_icon;
      // Two lookups bind to NoFocusRecyclerView; a view of another type under either ID fails with
      // ClassCastException on assignment instead of reaching the null check.
      NoFocusRecyclerView rvDeviceIcon = rootView.findViewById(id);
      if (rvDeviceIcon == null) {
        break missingId;
      }

      id = R.id.rv_scene_icon;
      NoFocusRecyclerView rvSceneIcon = rootView.findViewById(id);
      if (rvSceneIcon == null) {
        break missingId;
      }

      id = R.id.sceneName;
      TextView sceneName = rootView.findViewById(id);
      if (sceneName == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check; it runs only after all five children were found.
      return new ItemCommonSceneBinding((LinearLayout) rootView, ivLink, rlSceneLayout,
          rvDeviceIcon, rvSceneIcon, sceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
