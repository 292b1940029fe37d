/*
 * Binds the activity_common_web layout, whose root view is the only view exposed. bind does no
 * child lookups: it casts the root to FrameLayout and stores that same object as both the root and
 * rootContainer.
 */
package com.mimemex.commonviomi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.R;

public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  private ActivityCommonWebBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // There is no findChildViewById call here to fail, so a null root is rejected explicitly.
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child found by id, so rootContainer and getRoot()
    // return the same object.
    FrameLayout rootContainer = (FrameLayout) rootView;

    return new ActivityCommonWebBinding((FrameLayout) rootView, rootContainer);
  }
}
