/*
 * Wraps pop_action_scene, a layout consisting of a single TextView root, so bind only null-checks
 * and casts that view; there are no child fields and getRoot() is the only way to reach it.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class PopActionSceneBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PopActionSceneBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopActionSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopActionSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the TextView itself for bind to cast; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_action_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopActionSceneBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView"; a non-TextView root fails on the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopActionSceneBinding((TextView) rootView);
  }
}
