/*
 * Wraps the view_advertise_control_view layout, whose root element is itself an
 * AdvertiseControlView with nothing else to look up. bind casts the root once for the advertise
 * field and again for rootView, so both fields hold the same object.
 */
package com.renmelio.water.databinding;

import activity.block.main.AdvertiseControlView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ViewAdvertiseControlViewBinding implements ViewBinding {
  @NonNull
  private final AdvertiseControlView rootView;

  @NonNull
  public final AdvertiseControlView advertise;

  private ViewAdvertiseControlViewBinding(@NonNull AdvertiseControlView rootView,
      @NonNull AdvertiseControlView advertise) {
    this.rootView = rootView;
    this.advertise = advertise;
  }

  @Override
  @NonNull
  public AdvertiseControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdvertiseControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, and that path needs a non-null
   * parent.
   */
  @NonNull
  public static ViewAdvertiseControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_advertise_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdvertiseControlViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because the advertise view is the root. A root of another type
    // throws ClassCastException.
    AdvertiseControlView advertise = (AdvertiseControlView) rootView;

    return new ViewAdvertiseControlViewBinding((AdvertiseControlView) rootView, advertise);
  }
}
