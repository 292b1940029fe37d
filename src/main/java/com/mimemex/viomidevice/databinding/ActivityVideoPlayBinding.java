/*
 * Binds the activity_video_play layout: a control image, a SeekBar, two MiLantingTextView labels
 * and a TouchedView, each found by id in bind. Either inflate overload produces the root and
 * passes it to bind. bind returns the binding only when all five lookups succeed, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.samplesep2p_appsdk.TouchedView;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.MiLantingTextView;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final MiLantingTextView tvEnd;

  @NonNull
  public final MiLantingTextView tvProcess;

  /**
   * Typed TouchedView, so the element with id tv_video must be that class or a subclass, or the
   * lookup's cast fails.
   */
  @NonNull
  public final TouchedView tvVideo;

  /**
   * Private; only bind calls it, after every view has been found non-null.
   */
  private ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivControl, @NonNull SeekBar seekBar, @NonNull MiLantingTextView tvEnd,
      @NonNull MiLantingTextView tvProcess, @NonNull TouchedView tvVideo) {
    this.rootView = rootView;
    this.ivControl = ivControl;
    this.seekBar = seekBar;
    this.tvEnd = tvEnd;
    this.tvProcess = tvProcess;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching happens below, and only when asked, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. The first null leaves the block with id naming that view, so,
    // for example, a missing seekBar is reported even if later views are also missing.
    missingId: {
      id = R.id.iv_control;
      ImageView ivControl = rootView.findViewById(id);
      if (ivControl == null) {
        break missingId;
      }

      // This id is written seekBar, not in the snake_case of its neighbours, so the layout must
      // use exactly that spelling.
      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_end;
      MiLantingTextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_process;
      MiLantingTextView tvProcess = rootView.findViewById(id);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TouchedView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, ivControl, seekBar, tvEnd,
          tvProcess, tvVideo);
    }
    // Resolves the id left by the break to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
