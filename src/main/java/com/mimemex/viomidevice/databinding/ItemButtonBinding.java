/*
 * Binds the item_button layout, a RelativeLayout root holding the single Button idButton1, so
 * callers reach the button without their own lookup.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button idButton1;

  private ItemButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button idButton1) {
    this.rootView = rootView;
    this.idButton1 = idButton1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the inflated RelativeLayout; inflating with attach true
    // would return parent instead, which bind could not cast.
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the ID that was not found.
    int id;
    // With one lookup, a missing id_button1 is the only way to reach the throw below.
    missingId: {
      id = R.id.id_button1;
      Button idButton1 = rootView.findViewById(id);
      if (idButton1 == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new ItemButtonBinding((RelativeLayout) rootView, idButton1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
