/*
 * Binds the welcome screen: a ConstraintLayout root holding a LottieAnimationView and a ViewStub
 * for download progress. Callers either inflate the layout through one of the overloads or bind an
 * existing view. bind checks the animation first and the stub second, returns an instance only
 * when both exist, and otherwise throws naming the absent id.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renmelio.water.R;

public final class ActivityStartWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavStartUp;

  /**
   * Holds the stub, not its inflated content. Inflating a ViewStub replaces it in its parent, so
   * this field does not reach the progress views afterwards.
   */
  @NonNull
  public final ViewStub llDownloadProgress;

  private ActivityStartWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavStartUp, @NonNull ViewStub llDownloadProgress) {
    this.rootView = rootView;
    this.lavStartUp = lavStartUp;
    this.llDownloadProgress = llDownloadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned root as this layout's own view. A true
    // attachToParent then requires a non-null parent for the addView.
    View root = inflater.inflate(R.layout.activity_start_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lav_start_up is checked first, so when both children are absent the message names it, and
      // the stub is never searched.
      id = R.id.lav_start_up;
      LottieAnimationView lavStartUp = (LottieAnimationView) rootView.findViewById(id);
      if (lavStartUp == null) {
        break missingId;
      }

      id = R.id.ll_download_progress;
      ViewStub llDownloadProgress = (ViewStub) rootView.findViewById(id);
      if (llDownloadProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityStartWelcomeBinding((ConstraintLayout) rootView, lavStartUp,
          llDownloadProgress);
    }
    // Reached only through a break, so id is whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
