/*
 * Wraps one row of the list_dir_item layout as typed fields: a RelativeLayout root holding the
 * TextViews id_dir_item_count and id_dir_item_name and the ImageViews id_dir_item_image and
 * image_arrow. inflate builds the row without attaching it, optionally adds it to the parent, then
 * calls bind. bind looks up each child by id in a fixed order and throws on the first one not
 * found.
 */
package com.mimemex.commonviomi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.R;

public final class ListDirItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idDirItemCount;

  @NonNull
  public final ImageView idDirItemImage;

  @NonNull
  public final TextView idDirItemName;

  @NonNull
  public final ImageView imageArrow;

  private ListDirItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView idDirItemCount,
      @NonNull ImageView idDirItemImage, @NonNull TextView idDirItemName,
      @NonNull ImageView imageArrow) {
    this.rootView = rootView;
    this.idDirItemCount = idDirItemCount;
    this.idDirItemImage = idDirItemImage;
    this.idDirItemName = idDirItemName;
    this.imageArrow = imageArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDirItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when asked; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.list_dir_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDirItemBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order count, image, name, arrow; the first null breaks out with
    // id set to that view, so when several are absent only the first in this order is named.
    missingId: {
      id = R.id.id_dir_item_count;
      TextView idDirItemCount = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemCount == null) {
        break missingId;
      }

      id = R.id.id_dir_item_image;
      ImageView idDirItemImage = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemImage == null) {
        break missingId;
      }

      id = R.id.id_dir_item_name;
      TextView idDirItemName = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemName == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      // Reached only when all four views were found; rootView must be a RelativeLayout for the
      // cast to succeed.
      return new ListDirItemBinding((RelativeLayout) rootView, idDirItemCount, idDirItemImage,
          idDirItemName, imageArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
