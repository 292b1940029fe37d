/*
 * Binds R.layout.activity_setting_logupload, whose LinearLayout root holds one required
 * FrameLayout with id container. inflate builds the tree, and bind checks for that one child
 * before constructing the binding.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivitySettingLoguploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child held. Since nothing else is looked up, an instance exists only if this view was
   * found as a FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  private ActivitySettingLoguploadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLoguploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLoguploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_logupload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLoguploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root must be a LinearLayout here; any other type fails the cast with
      // ClassCastException.
      return new ActivitySettingLoguploadBinding((LinearLayout) rootView, container);
    }
    // Reached only when container is absent, so id is always R.id.container at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
