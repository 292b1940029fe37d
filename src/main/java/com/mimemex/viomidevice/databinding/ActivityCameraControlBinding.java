/*
 * Binds twenty-one views of the activity_camera_control layout, which has a ConstraintLayout root,
 * to typed fields. The inflate overloads inflate that layout and hand its root to bind. bind looks
 * each view up by ID and stops at the first one that is absent, throwing a NullPointerException
 * that names it; otherwise it passes all of them to the private constructor. Because only bind
 * builds instances, no public field of a returned binding is null.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.samplesep2p_appsdk.TouchedView;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.MiLantingTextView;
import com.mimemex.viomidevice.view.RemoteView;

public final class ActivityCameraControlBinding implements ViewBinding {
  /**
   * Kept private and final; getRoot is its only accessor, and it is the same view bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MiLantingTextView btnAudio;

  @NonNull
  public final MiLantingTextView btnCapture;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final MiLantingTextView btnRecord;

  /**
   * Distinct from the private root: this is the ConstraintLayout found under the constraintLayout
   * ID, and findViewById may match rootView itself if the root carries that ID.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivSmallImage;

  @NonNull
  public final LinearLayout layoutControl;

  @NonNull
  public final LinearLayout layoutRecording;

  @NonNull
  public final FrameLayout layoutSmallImage;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RemoteView rvControl;

  @NonNull
  public final MiLantingTextView tvCameraOff;

  @NonNull
  public final MiLantingTextView tvCameraStatus;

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
   * Typed as a plain View, so any widget with the v_record_divide ID passes the lookup.
   */
  @NonNull
  public final View vRecordDivide;

  @NonNull
  public final TouchedView viewLive1;

  /**
   * Takes the root plus all twenty-one views by position. Several share MiLantingTextView, so the
   * argument order in bind must match this list, or fields silently get the wrong views.
   */
  private ActivityCameraControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull MiLantingTextView btnAudio, @NonNull MiLantingTextView btnCapture,
      @NonNull ImageView btnFullscreen, @NonNull MiLantingTextView btnRecord,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivAudio,
      @NonNull ImageView ivSmallImage, @NonNull LinearLayout layoutControl,
      @NonNull LinearLayout layoutRecording, @NonNull FrameLayout layoutSmallImage,
      @NonNull ProgressBar pbLoading, @NonNull RemoteView rvControl,
      @NonNull MiLantingTextView tvCameraOff, @NonNull MiLantingTextView tvCameraStatus,
      @NonNull MiLantingTextView tvPx, @NonNull MiLantingTextView tvRecordTime,
      @NonNull MiLantingTextView tvTalkingTime, @NonNull MiLantingTextView tvThumbnailTime,
      @NonNull MiLantingTextView tvToast, @NonNull View vRecordDivide,
      @NonNull TouchedView viewLive1) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnCapture = btnCapture;
    this.btnFullscreen = btnFullscreen;
    this.btnRecord = btnRecord;
    this.constraintLayout = constraintLayout;
    this.ivAudio = ivAudio;
    this.ivSmallImage = ivSmallImage;
    this.layoutControl = layoutControl;
    this.layoutRecording = layoutRecording;
    this.layoutSmallImage = layoutSmallImage;
    this.pbLoading = pbLoading;
    this.rvControl = rvControl;
    this.tvCameraOff = tvCameraOff;
    this.tvCameraStatus = tvCameraStatus;
    this.tvPx = tvPx;
    this.tvRecordTime = tvRecordTime;
    this.tvTalkingTime = tvTalkingTime;
    this.tvThumbnailTime = tvThumbnailTime;
    this.tvToast = tvToast;
    this.vRecordDivide = vRecordDivide;
    this.viewLive1 = viewLive1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the inflated view rather than parent, while parent still
    // supplies layout params. addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_camera_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new view whether or not it was attached. A missing ID therefore throws
    // after the view may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so on break it names the first missing view. For
    // example, if btn_audio through constraintLayout exist but iv_audio does not, the message
    // names iv_audio and the fifteen later lookups never run.
    missingId: {
      id = R.id.btn_audio;
      // A view of a different type under this ID throws ClassCastException on this assignment
      // instead of reaching the null check.
      MiLantingTextView btnAudio = rootView.findViewById(id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_capture;
      MiLantingTextView btnCapture = rootView.findViewById(id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      ImageView btnFullscreen = rootView.findViewById(id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_record;
      MiLantingTextView btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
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

      id = R.id.layout_control;
      LinearLayout layoutControl = rootView.findViewById(id);
      if (layoutControl == null) {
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

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_control;
      RemoteView rvControl = rootView.findViewById(id);
      if (rvControl == null) {
        break missingId;
      }

      id = R.id.tv_camera_off;
      MiLantingTextView tvCameraOff = rootView.findViewById(id);
      if (tvCameraOff == null) {
        break missingId;
      }

      id = R.id.tv_camera_status;
      MiLantingTextView tvCameraStatus = rootView.findViewById(id);
      if (tvCameraStatus == null) {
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

      id = R.id.view_live1;
      // If the layout repeats an ID, findViewById returns the first match in its depth-first
      // search of rootView, so only that view is bound.
      TouchedView viewLive1 = rootView.findViewById(id);
      if (viewLive1 == null) {
        break missingId;
      }

      // Reached only after all twenty-one checks pass. The cast throws ClassCastException if
      // rootView is not a RelativeLayout-free ConstraintLayout root, that is, if rootView is not a
      // ConstraintLayout.
      return new ActivityCameraControlBinding((ConstraintLayout) rootView, btnAudio, btnCapture,
          btnFullscreen, btnRecord, constraintLayout, ivAudio, ivSmallImage, layoutControl,
          layoutRecording, layoutSmallImage, pbLoading, rvControl, tvCameraOff, tvCameraStatus,
          tvPx, tvRecordTime, tvTalkingTime, tvThumbnailTime, tvToast, vRecordDivide, viewLive1);
    }
    // Converts the numeric ID left by the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
