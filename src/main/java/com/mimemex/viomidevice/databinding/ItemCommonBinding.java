/*
 * Binds the item_common layout, a RelativeLayout root, to five final fields: a header view, left
 * and right icons, and name and description labels. inflate feeds the new tree to bind, which
 * looks the children up in the order header, icon, item_desc, item_name, right_icon. The first one
 * not found ends the lookups and is reported in a NullPointerException, so no field is ever left
 * null.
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

public final class ItemCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so whatever widget the layout places under header satisfies the binding.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView rightIcon;

  private ItemCommonBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull ImageView icon, @NonNull TextView itemDesc, @NonNull TextView itemName,
      @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.itemDesc = itemDesc;
    this.itemName = itemName;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent. The view is added to parent only when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the ID that was not found.
    int id;
    missingId: {
      id = R.id.header;
      // The lookup searches the whole subtree under rootView, so a child nested inside another
      // group still resolves here.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_desc;
      TextView itemDesc = rootView.findViewById(id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      // The root cast and every lookup must succeed before the constructor runs; a root that is
      // not a RelativeLayout throws ClassCastException.
      return new ItemCommonBinding((RelativeLayout) rootView, header, icon, itemDesc, itemName,
          rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
