/*
 * Wraps an inflated category list item layout, whose root is a LinearLayout holding a TextView, so
 * callers reach both views through final fields instead of repeated lookups. Either inflate
 * overload loads the layout and hands it to bind, which checks the required child and builds the
 * instance. bind can also be called directly on a view inflated elsewhere.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class CategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout root;

  private CategoryListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.name = name;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can take layout parameters from it, with
    // attachToRoot false. Attaching happens separately below, so a true attachToParent needs a
    // non-null parent or addView fails.
    View root = inflater.inflate(R.layout.category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root field is the root view itself, cast rather than looked up, because the child
      // search does not match the root. So root and getRoot() return the same object.
      LinearLayout root = (LinearLayout) rootView;

      return new CategoryListItemBinding((LinearLayout) rootView, name, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
