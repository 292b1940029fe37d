/*
 * Binds CameraControlActivity's view fields to the views of its layout and clears them again, as
 * ButterKnife's Unbinder. The constructors look up each id under the given root, or under the
 * window's decor view, and assign the view to the field of the same purpose, with a type check
 * where a class is given. unbind clears the stored target first and then sets each bound field
 * back to null. Calling unbind a second time throws.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.samplesep2p_appsdk.TouchedView;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.RemoteView;

public class CameraControlActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private CameraControlActivity target;

  @UiThread
  public CameraControlActivity_ViewBinding(CameraControlActivity target) {
    // With no root given, the whole window's view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraControlActivity_ViewBinding(CameraControlActivity target, View source) {
    this.target = target;

    // Unlike CameraActivity's binding, viewLive1 here is bound to R.id.view_live1. The string is
    // the field name given in the exception raised when the view is missing or of another type.
    target.viewLive1 = Utils.findRequiredViewAsType(source, R.id.view_live1, "field 'viewLive1'", TouchedView.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", Button.class);
    target.rightIconImage = Utils.findRequiredViewAsType(source, R.id.right_icon_image, "field 'rightIconImage'", ImageView.class);
    target.idTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'idTitle'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    // rvControl must be a RemoteView in the layout, or the type check fails when the activity
    // binds.
    target.rvControl = Utils.findRequiredViewAsType(source, R.id.rv_control, "field 'rvControl'", RemoteView.class);
    target.btnCapture = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture'");
    // btnRecord and btnAudio are TextViews here, whereas the other camera screen binds them as
    // ImageViews. A layout change must keep the view class matching the field.
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", TextView.class);
    target.btnFullscreen = Utils.findRequiredView(source, R.id.btn_fullscreen, "field 'btnFullscreen'");
    target.devideTop = Utils.findRequiredView(source, R.id.devide_top, "field 'devideTop'");
    // The id here is btn_audio in lower case, distinct from btn_Audio used by CameraActivity.
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_audio, "field 'btnAudio'", TextView.class);
    target.tvPx = Utils.findRequiredViewAsType(source, R.id.tv_px, "field 'tvPx'", TextView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.layoutRecording = Utils.findRequiredViewAsType(source, R.id.layout_recording, "field 'layoutRecording'", LinearLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvTalkingTime = Utils.findRequiredViewAsType(source, R.id.tv_talking_time, "field 'tvTalkingTime'", TextView.class);
    target.vRecordDivide = Utils.findRequiredView(source, R.id.v_record_divide, "field 'vRecordDivide'");
    target.ivSmallImage = Utils.findRequiredViewAsType(source, R.id.iv_small_image, "field 'ivSmallImage'", ImageView.class);
    target.layoutSmallImage = Utils.findRequiredView(source, R.id.layout_small_image, "field 'layoutSmallImage'");
    target.tvThumbnailTime = Utils.findRequiredViewAsType(source, R.id.tv_thumbnail_time, "field 'tvThumbnailTime'", TextView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    target.tvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'tvCameraStatus'", TextView.class);
    target.tvCameraOff = Utils.findRequiredViewAsType(source, R.id.tv_camera_off, "field 'tvCameraOff'", TextView.class);
    // pbLoading, btnCapture, btnFullscreen, devideTop, vRecordDivide and layoutSmallImage are
    // bound as plain Views with no type check.
    target.pbLoading = Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraControlActivity target = this.target;
    // Unbinding twice is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any further unbind fails at the check above.
    this.target = null;

    // This list mirrors the constructor one for one; a field bound there but not cleared here
    // would keep its view referenced after unbind.
    target.viewLive1 = null;
    target.idBack = null;
    target.rightIcon = null;
    target.rightIconImage = null;
    target.idTitle = null;
    target.layoutTitle = null;
    target.rvControl = null;
    target.btnCapture = null;
    target.btnRecord = null;
    target.btnFullscreen = null;
    target.devideTop = null;
    target.btnAudio = null;
    target.tvPx = null;
    target.ivAudio = null;
    target.layoutRecording = null;
    target.tvRecordTime = null;
    target.tvTalkingTime = null;
    target.vRecordDivide = null;
    target.ivSmallImage = null;
    target.layoutSmallImage = null;
    target.tvThumbnailTime = null;
    target.tvToast = null;
    target.tvCameraStatus = null;
    target.tvCameraOff = null;
    target.pbLoading = null;
  }
}
