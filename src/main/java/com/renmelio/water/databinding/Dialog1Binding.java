/*
 * Binds dialog_1, whose only exposed view is its LinearLayout root. inflate builds the tree, and
 * bind casts and wraps the root without looking up any child.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class Dialog1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private Dialog1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent, while attaching is left to the next step. A null parent is
    // fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog1Binding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would be wrapped silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new Dialog1Binding((LinearLayout) rootView);
  }
}
