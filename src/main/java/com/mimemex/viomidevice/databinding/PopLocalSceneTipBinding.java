/*
 * Wraps pop_local_scene_tip, whose whole layout is one AppCompatTextView root, so bind just
 * null-checks and casts it and getRoot() exposes that single view; there are no children to look
 * up.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class PopLocalSceneTipBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private PopLocalSceneTipBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLocalSceneTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLocalSceneTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the AppCompatTextView root rather than parent; attachToParent
    // true then adds it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_local_scene_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLocalSceneTipBinding bind(@NonNull View rootView) {
    // Null fails here with the message "rootView"; a root that is not an AppCompatTextView fails
    // on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopLocalSceneTipBinding((AppCompatTextView) rootView);
  }
}
