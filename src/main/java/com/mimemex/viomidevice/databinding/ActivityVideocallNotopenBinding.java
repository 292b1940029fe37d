/*
 * Binds the activity_videocall_notopen layout, which has one required child, the ImageView with id
 * img_apps_empty. inflate creates the root and bind looks up the image. bind returns the binding
 * with the root cast to ConstraintLayout, or throws a NullPointerException with the id's resource
 * name if the image is absent.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityVideocallNotopenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAppsEmpty;

  /**
   * Private; only bind calls it, with an image it has already checked to be non-null.
   */
  private ActivityVideocallNotopenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAppsEmpty) {
    this.rootView = rootView;
    this.imgAppsEmpty = imgAppsEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideocallNotopenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideocallNotopenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_videocall_notopen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideocallNotopenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A single lookup: if it returns null, the break carries R.id.img_apps_empty to the throw
    // below.
    missingId: {
      id = R.id.img_apps_empty;
      // A view with this id that is not an ImageView fails the assignment cast with
      // ClassCastException.
      ImageView imgAppsEmpty = rootView.findViewById(id);
      if (imgAppsEmpty == null) {
        break missingId;
      }

      return new ActivityVideocallNotopenBinding((ConstraintLayout) rootView, imgAppsEmpty);
    }
    // Gives the full package:id/entry resource name, so the message names the missing image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
