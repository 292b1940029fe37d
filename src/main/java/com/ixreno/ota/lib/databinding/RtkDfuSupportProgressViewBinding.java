/*
 * Holds typed references to the nine child views of the rtk_dfu_support_progress_view layout: a
 * throughput row, a progress bar, and the text views around them. Callers build it through
 * inflate, which delegates to bind, or through bind on an existing hierarchy. bind looks the views
 * up one by one in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. On success, all views go to the private constructor and the binding stays fixed.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;

/**
 * View binding for the layout {@code rtk_dfu_support_progress_view}.
 */
public final class RtkDfuSupportProgressViewBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; the root of this layout is a RelativeLayout, unlike the
   * other bindings here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llThroughput;

  @NonNull
  public final AppCompatTextView message;

  /**
   * A framework ProgressBar, not an AppCompat widget, so the view with this id must be a
   * ProgressBar or one of its subclasses.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressNumber;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView textAverSpeed;

  @NonNull
  public final AppCompatTextView textRealSpeed;

  @NonNull
  public final AppCompatTextView titleAverSpeed;

  @NonNull
  public final AppCompatTextView titleRealSpeed;

  /**
   * Private so that only bind creates instances, and only after every view has been found.
   */
  private RtkDfuSupportProgressViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llThroughput, @NonNull AppCompatTextView message,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView progressNumber,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView textAverSpeed,
      @NonNull AppCompatTextView textRealSpeed, @NonNull AppCompatTextView titleAverSpeed,
      @NonNull AppCompatTextView titleRealSpeed) {
    this.rootView = rootView;
    this.llThroughput = llThroughput;
    this.message = message;
    this.progressBar = progressBar;
    this.progressNumber = progressNumber;
    this.progressText = progressText;
    this.textAverSpeed = textAverSpeed;
    this.textRealSpeed = textRealSpeed;
    this.titleAverSpeed = titleAverSpeed;
    this.titleRealSpeed = titleRealSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtkDfuSupportProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtkDfuSupportProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the RelativeLayout root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.rtk_dfu_support_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because the constructor call casts it, and its subtree must
   * contain all nine ids.
   */
  @NonNull
  public static RtkDfuSupportProgressViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block to the throw after it, and id keeps the value of the
    // lookup that failed.
    missingId: {
      id = R.id.llThroughput;
      LinearLayout llThroughput = (LinearLayout) rootView.findViewById(id);
      if (llThroughput == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = (AppCompatTextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // If a view with this id exists but is not a ProgressBar, the cast throws ClassCastException
      // rather than reporting a missing view.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressNumber;
      AppCompatTextView progressNumber = (AppCompatTextView) rootView.findViewById(id);
      if (progressNumber == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = (AppCompatTextView) rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.text_aver_speed;
      AppCompatTextView textAverSpeed = (AppCompatTextView) rootView.findViewById(id);
      if (textAverSpeed == null) {
        break missingId;
      }

      id = R.id.text_real_speed;
      AppCompatTextView textRealSpeed = (AppCompatTextView) rootView.findViewById(id);
      if (textRealSpeed == null) {
        break missingId;
      }

      id = R.id.title_aver_speed;
      AppCompatTextView titleAverSpeed = (AppCompatTextView) rootView.findViewById(id);
      if (titleAverSpeed == null) {
        break missingId;
      }

      // Final check; a null here still reports title_real_speed, even though the eight earlier
      // views were all found.
      id = R.id.title_real_speed;
      AppCompatTextView titleRealSpeed = (AppCompatTextView) rootView.findViewById(id);
      if (titleRealSpeed == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to RelativeLayout at this
      // point.
      return new RtkDfuSupportProgressViewBinding((RelativeLayout) rootView, llThroughput, message,
          progressBar, progressNumber, progressText, textAverSpeed, textRealSpeed, titleAverSpeed,
          titleRealSpeed);
    }
    // For example, if message is the first absent view, id equals R.id.message and the thrown
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
