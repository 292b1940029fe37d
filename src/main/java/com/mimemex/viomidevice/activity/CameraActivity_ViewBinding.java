/*
 * Binds CameraActivity's view fields to the views of its layout and clears them again, as
 * ButterKnife's Unbinder. The one-argument constructor searches the window's decor view. The
 * two-argument one finds each id under source, checks its type and assigns the result to the
 * matching field. unbind sets every bound field back to null so the activity stops holding its
 * views, and it may run only once.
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

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // The decor view is the root of the window, so every id in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // viewLive1 is bound to R.id.view_live2: the field name and the id differ, so renaming either
    // one must keep this pairing. The quoted string names the field in the exception thrown when
    // the id is absent or its view has another type.
    target.viewLive1 = Utils.findRequiredViewAsType(source, R.id.view_live2, "field 'viewLive1'", TouchedView.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", Button.class);
    target.rightIconImage = Utils.findRequiredViewAsType(source, R.id.right_icon_image, "field 'rightIconImage'", ImageView.class);
    target.idTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'idTitle'", TextView.class);
    // Fields bound with findRequiredView get a plain View with no type check, as here and for
    // btnCapture, btnSmallscreen, layoutSmallImage and vRecordDivide.
    target.devideTop = Utils.findRequiredView(source, R.id.devide_top, "field 'devideTop'");
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.idSubtitle = Utils.findRequiredViewAsType(source, R.id.id_subtitle, "field 'idSubtitle'", TextView.class);
    target.layoutCantrol = Utils.findRequiredViewAsType(source, R.id.layout_cantrol, "field 'layoutCantrol'", LinearLayout.class);
    target.btnCapture = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture'");
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    // The id is btn_Audio with a capital A; ids are case-sensitive, so it must match the layout
    // exactly.
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_Audio, "field 'btnAudio'", ImageView.class);
    target.tvPx = Utils.findRequiredViewAsType(source, R.id.tv_px, "field 'tvPx'", TextView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.btnSmallscreen = Utils.findRequiredView(source, R.id.btn_smallscreen, "field 'btnSmallscreen'");
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    target.layoutSmallImage = Utils.findRequiredView(source, R.id.layout_small_image, "field 'layoutSmallImage'");
    target.ivSmallImage = Utils.findRequiredViewAsType(source, R.id.iv_small_image, "field 'ivSmallImage'", ImageView.class);
    target.tvThumbnailTime = Utils.findRequiredViewAsType(source, R.id.tv_thumbnail_time, "field 'tvThumbnailTime'", TextView.class);
    target.layoutRecording = Utils.findRequiredViewAsType(source, R.id.layout_recording, "field 'layoutRecording'", LinearLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvTalkingTime = Utils.findRequiredViewAsType(source, R.id.tv_talking_time, "field 'tvTalkingTime'", TextView.class);
    target.vRecordDivide = Utils.findRequiredView(source, R.id.v_record_divide, "field 'vRecordDivide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind fails here instead of clearing fields on an activity that has no bindings
    // left.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent even if a later step fails.
    this.target = null;

    // Each field set in the constructor is cleared here, so a field added there needs a matching
    // line in this method.
    target.viewLive1 = null;
    target.idBack = null;
    target.rightIcon = null;
    target.rightIconImage = null;
    target.idTitle = null;
    target.devideTop = null;
    target.layoutTitle = null;
    target.idSubtitle = null;
    target.layoutCantrol = null;
    target.btnCapture = null;
    target.btnRecord = null;
    target.btnAudio = null;
    target.tvPx = null;
    target.ivAudio = null;
    target.btnSmallscreen = null;
    target.tvToast = null;
    target.layoutSmallImage = null;
    target.ivSmallImage = null;
    target.tvThumbnailTime = null;
    target.layoutRecording = null;
    target.tvRecordTime = null;
    target.tvTalkingTime = null;
    target.vRecordDivide = null;
  }
}
