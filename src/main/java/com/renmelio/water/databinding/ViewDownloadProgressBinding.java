/*
 * Binds the view_download_progress layout: a LinearLayout root, a ProgressBar and an
 * AppCompatTextView. bind treats the root as llDownloadProgress and looks up the other two by id,
 * so getRoot and llDownloadProgress return the same LinearLayout. Callers reach it through inflate
 * or by passing an already inflated root to bind.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ViewDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDownloadProgress;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final AppCompatTextView tvDownloadProgress;

  private ViewDownloadProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDownloadProgress, @NonNull ProgressBar pbDownloadProgress,
      @NonNull AppCompatTextView tvDownloadProgress) {
    this.rootView = rootView;
    this.llDownloadProgress = llDownloadProgress;
    this.pbDownloadProgress = pbDownloadProgress;
    this.tvDownloadProgress = tvDownloadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break reports the missing view.
    int id;
    missingId: {
      // The root itself fills llDownloadProgress, so no id is assigned before this cast. A failed
      // cast throws ClassCastException and never reaches the missing-view message.
      LinearLayout llDownloadProgress = (LinearLayout) rootView;

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = rootView.findViewById(id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      // This lookup is checked after the progress bar, so if both views are absent the message
      // names pb_download_progress.
      AppCompatTextView tvDownloadProgress = rootView.findViewById(id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      return new ViewDownloadProgressBinding((LinearLayout) rootView, llDownloadProgress,
          pbDownloadProgress, tvDownloadProgress);
    }
    // Each break follows an assignment to id, so the name looked up here is always that of the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
