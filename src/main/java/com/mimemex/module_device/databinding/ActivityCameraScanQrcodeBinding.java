/*
 * Binds the activity_camera_scan_qrcode layout to six typed view fields plus its root. Inflate
 * creates the view tree, optionally adds it to a parent, and hands it to bind. Bind finds each
 * view by ID and throws a NullPointerException naming the first one missing.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mimemex.module_device.R;

/**
 * Created only through bind, because the constructor is private; all fields are final.
 */
public final class ActivityCameraScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  /**
   * A Lottie animation view; bind requires a view of this class under lav_scan, or the cast fails.
   */
  @NonNull
  public final LottieAnimationView lavScan;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final View vQrcodeBg;

  private ActivityCameraScanQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQrcode, @NonNull LottieAnimationView lavScan, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView tvDesc3, @NonNull View vQrcodeBg) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.lavScan = lavScan;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.vQrcodeBg = vQrcodeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the new root, not parent; attaching, when asked,
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraScanQrcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it at the first missing view. For example,
    // if tv_desc1 is absent, iv_qrcode and lav_scan were found, and the error names tv_desc1.
    missingId: {
      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.lav_scan;
      LottieAnimationView lavScan = ViewBindings.findChildViewById(rootView, id);
      if (lavScan == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc3;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.v_qrcodeBg;
      View vQrcodeBg = ViewBindings.findChildViewById(rootView, id);
      if (vQrcodeBg == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new ActivityCameraScanQrcodeBinding((ConstraintLayout) rootView, ivQrcode, lavScan,
          tvDesc1, tvDesc2, tvDesc3, vQrcodeBg);
    }
    // Turns the numeric ID left by the break into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
