/*
 * Wraps the views of the scene_common_title layout so callers reach them as typed fields instead
 * of repeated lookups. Callers either inflate the layout, which hands the new view to bind, or
 * call bind on a view already inflated. bind finds each required child and casts the root. If any
 * child is absent, it fails with that id's resource name.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class SceneCommonTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final AppCompatTextView save;

  @NonNull
  public final ConstraintLayout title;

  private SceneCommonTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView deviceName,
      @NonNull AppCompatTextView save, @NonNull ConstraintLayout title) {
    this.rootView = rootView;
    this.back = back;
    this.deviceName = deviceName;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root's layout parameters be resolved from it, while false
    // defers attaching. attachToParent true therefore needs a non-null parent, which then receives
    // the view through addView.
    View root = inflater.inflate(R.layout.scene_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneCommonTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor and leaves id holding the lookup that
    // failed; for example, if back is found but deviceName is not, the exception names deviceName.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.deviceName;
      AppCompatTextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatTextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      // The root itself serves as title, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout title = (ConstraintLayout) rootView;

      return new SceneCommonTitleBinding((ConstraintLayout) rootView, back, deviceName, save,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
