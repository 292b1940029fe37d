/*
 * Binds the item_key layout, a LinearLayout root holding the ImageView key_delete and the TextView
 * key_number. bind requires both, and the first id not found is named in a NullPointerException.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView keyDelete;

  @NonNull
  public final TextView keyNumber;

  private ItemKeyBinding(@NonNull LinearLayout rootView, @NonNull ImageView keyDelete,
      @NonNull TextView keyNumber) {
    this.rootView = rootView;
    this.keyDelete = keyDelete;
    this.keyNumber = keyNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item that has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. Attaching is left to
    // addView, which runs only when requested and throws if parent is null.
    View root = inflater.inflate(R.layout.item_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // If key_delete is missing, key_number is never looked up, so the error names key_delete only.
    missingId: {
      id = R.id.key_delete;
      ImageView keyDelete = (ImageView) rootView.findViewById(id);
      if (keyDelete == null) {
        break missingId;
      }

      id = R.id.key_number;
      TextView keyNumber = (TextView) rootView.findViewById(id);
      if (keyNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of a different class throws
      // ClassCastException.
      return new ItemKeyBinding((LinearLayout) rootView, keyDelete, keyNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
