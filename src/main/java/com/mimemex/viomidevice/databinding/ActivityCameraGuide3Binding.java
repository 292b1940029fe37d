/*
 * Typed handles for the iv_qrcode image and the next_step text of the activity_camera_guide3
 * layout, which has a RelativeLayout root. inflate inflates the layout and passes the root to
 * bind. bind looks up both IDs and throws a NullPointerException naming the first missing one;
 * otherwise it builds the binding through the private constructor.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityCameraGuide3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView nextStep;

  private ActivityCameraGuide3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivQrcode,
      @NonNull TextView nextStep) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.nextStep = nextStep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflated view is what gets returned and bound. addView then
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera_guide3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraGuide3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before the lookup, so a missing iv_qrcode is the ID named in the message, and
      // next_step is then not searched.
      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.next_step;
      TextView nextStep = rootView.findViewById(id);
      if (nextStep == null) {
        break missingId;
      }

      return new ActivityCameraGuide3Binding((RelativeLayout) rootView, ivQrcode, nextStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
