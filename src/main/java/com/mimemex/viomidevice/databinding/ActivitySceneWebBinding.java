/*
 * Wraps the root of the activity_scene_web layout and binds no child views, so bind only
 * null-checks the root and casts it to ConstraintLayout.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivitySceneWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySceneWebBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params. Attaching is done by addView when
    // requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scene_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneWebBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard. A root that is not a
    // ConstraintLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySceneWebBinding((ConstraintLayout) rootView);
  }
}
