/*
 * Binds activity_welcome, whose root view is itself a ViewStub. bind casts that root and keeps it
 * as both the root and layoutAdvertise, with no child lookups.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ViewStub rootView;

  /**
   * Same object as the root. Once a ViewStub is inflated it removes itself from its parent, so
   * this field and getRoot would then point to the detached stub.
   */
  @NonNull
  public final ViewStub layoutAdvertise;

  private ActivityWelcomeBinding(@NonNull ViewStub rootView,
      @NonNull ViewStub layoutAdvertise) {
    this.rootView = rootView;
    this.layoutAdvertise = layoutAdvertise;
  }

  @Override
  @NonNull
  public ViewStub getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here. It is only dereferenced when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root from yielding a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    ViewStub layoutAdvertise = (ViewStub) rootView;

    return new ActivityWelcomeBinding((ViewStub) rootView, layoutAdvertise);
  }
}
