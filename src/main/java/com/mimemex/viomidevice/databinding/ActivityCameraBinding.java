/*
 * Holds typed references to the seventeen views of the activity_camera layout, plus its
 * ConstraintLayout root. The inflate overloads inflate that layout and pass its root to bind. bind
 * looks each view up by ID in field order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Only when every lookup succeeds does bind call the private
 * constructor, so every public field of a returned instance is non-null.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.samplesep2p_appsdk.TouchedView;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.MiLantingTextView;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final ImageView btnSmallscreen;

  @NonNull
  public final MiLantingTextView idSubtitle;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivSmallImage;

  @NonNull
  public final LinearLayout layoutCantrol;

  @NonNull
  public final LinearLayout layoutRecording;

  @NonNull
  public final FrameLayout layoutSmallImage;

  @NonNull
  public final MiLantingTextView tvPx;

  @NonNull
  public final MiLantingTextView tvRecordTime;

  @NonNull
  public final MiLantingTextView tvTalkingTime;

  @NonNull
  public final MiLantingTextView tvThumbnailTime;

  @NonNull
  public final MiLantingTextView tvToast;

  /**
   * Typed as a plain View, so whatever widget carries v_record_divide satisfies the lookup.
   */
  @NonNull
  public final View vRecordDivide;

  @NonNull
  public final TouchedView viewLive2;

  /**
   * Many parameters share a type, so swapping two of them, such as tvRecordTime and tvTalkingTime,
   * would still compile but bind the wrong views. Keep this order and the call in bind in step.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAudio,
      @NonNull ImageView btnCapture, @NonNull ImageView btnRecord,
      @NonNull ImageView btnSmallscreen, @NonNull MiLantingTextView idSubtitle,
      @NonNull ImageView ivAudio, @NonNull ImageView ivSmallImage,
      @NonNull LinearLayout layoutCantrol, @NonNull LinearLayout layoutRecording,
      @NonNull FrameLayout layoutSmallImage, @NonNull MiLantingTextView tvPx,
      @NonNull MiLantingTextView tvRecordTime, @NonNull MiLantingTextView tvTalkingTime,
      @NonNull MiLantingTextView tvThumbnailTime, @NonNull MiLantingTextView tvToast,
      @NonNull View vRecordDivide, @NonNull TouchedView viewLive2) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnCapture = btnCapture;
    this.btnRecord = btnRecord;
    this.btnSmallscreen = btnSmallscreen;
    this.idSubtitle = idSubtitle;
    this.ivAudio = ivAudio;
    this.ivSmallImage = ivSmallImage;
    this.layoutCantrol = layoutCantrol;
    this.layoutRecording = layoutRecording;
    this.layoutSmallImage = layoutSmallImage;
    this.tvPx = tvPx;
    this.tvRecordTime = tvRecordTime;
    this.tvTalkingTime = tvTalkingTime;
    this.tvThumbnailTime = tvThumbnailTime;
    this.tvToast = tvToast;
    this.vRecordDivide = vRecordDivide;
    this.viewLive2 = viewLive2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attach stays false so inflate returns the
    // inflated view rather than the parent, and addView then attaches it when asked. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records id before its lookup, so a break leaves id on the first missing view. For
    // example, if the first three views exist but btn_smallscreen does not, the thrown message
    // names btn_smallscreen and the remaining thirteen lookups are skipped.
    missingId: {
      id = R.id.btn_Audio;
      // findViewById is generic, so a view of another type under this ID throws ClassCastException
      // on this assignment instead of being reported as missing.
      ImageView btnAudio = rootView.findViewById(id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_capture;
      ImageView btnCapture = rootView.findViewById(id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_record;
      ImageView btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_smallscreen;
      ImageView btnSmallscreen = rootView.findViewById(id);
      if (btnSmallscreen == null) {
        break missingId;
      }

      id = R.id.id_subtitle;
      MiLantingTextView idSubtitle = rootView.findViewById(id);
      if (idSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_small_image;
      ImageView ivSmallImage = rootView.findViewById(id);
      if (ivSmallImage == null) {
        break missingId;
      }

      id = R.id.layout_cantrol;
      LinearLayout layoutCantrol = rootView.findViewById(id);
      if (layoutCantrol == null) {
        break missingId;
      }

      id = R.id.layout_recording;
      LinearLayout layoutRecording = rootView.findViewById(id);
      if (layoutRecording == null) {
        break missingId;
      }

      id = R.id.layout_small_image;
      FrameLayout layoutSmallImage = rootView.findViewById(id);
      if (layoutSmallImage == null) {
        break missingId;
      }

      id = R.id.tv_px;
      MiLantingTextView tvPx = rootView.findViewById(id);
      if (tvPx == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      MiLantingTextView tvRecordTime = rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_talking_time;
      MiLantingTextView tvTalkingTime = rootView.findViewById(id);
      if (tvTalkingTime == null) {
        break missingId;
      }

      id = R.id.tv_thumbnail_time;
      MiLantingTextView tvThumbnailTime = rootView.findViewById(id);
      if (tvThumbnailTime == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      MiLantingTextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      id = R.id.v_record_divide;
      View vRecordDivide = rootView.findViewById(id);
      if (vRecordDivide == null) {
        break missingId;
      }

      id = R.id.view_live2;
      // findViewById searches rootView and its descendants depth-first and returns the first
      // match, so if the layout repeats an ID only that first view is bound.
      TouchedView viewLive2 = rootView.findViewById(id);
      if (viewLive2 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityCameraBinding((ConstraintLayout) rootView, btnAudio, btnCapture, btnRecord,
          btnSmallscreen, idSubtitle, ivAudio, ivSmallImage, layoutCantrol, layoutRecording,
          layoutSmallImage, tvPx, tvRecordTime, tvTalkingTime, tvThumbnailTime, tvToast,
          vRecordDivide, viewLive2);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
