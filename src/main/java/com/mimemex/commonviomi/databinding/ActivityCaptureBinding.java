/*
 * Binds the activity_capture layout to typed fields. inflate loads the layout and passes its root
 * to bind. bind looks up six required child views by id and wraps them, together with the root, in
 * a holder whose fields are all final. Lookups run in a fixed order and stop at the first missing
 * id, which throws a NullPointerException naming that id's resource name. A layout change is
 * therefore caught at bind time rather than at first use of a view.
 */
package com.mimemex.commonviomi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.R;
import com.mimemex.commonviomi.api.zxing.ViewfinderView;
import com.mimemex.commonviomi.widget.ResizeAbleSurfaceView;

public final class ActivityCaptureBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it for setContentView or for adding to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flashlight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView openPhotoAlbum;

  @NonNull
  public final ResizeAbleSurfaceView surfaceView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityCaptureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView flashlight,
      @NonNull ImageView ivBack, @NonNull ImageView openPhotoAlbum,
      @NonNull ResizeAbleSurfaceView surfaceView, @NonNull TextView tvTitle,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.flashlight = flashlight;
    this.ivBack = ivBack;
    this.openPhotoAlbum = openPhotoAlbum;
    this.surfaceView = surfaceView;
    this.tvTitle = tvTitle;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the XML root have no parent to produce
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the view is added by hand below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break jumps past the return to the error path. At that point id still holds the id
    // whose lookup failed.
    missingId: {
      id = R.id.flashlight;
      ImageView flashlight = ViewBindings.findChildViewById(rootView, id);
      if (flashlight == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.openPhotoAlbum;
      ImageView openPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openPhotoAlbum == null) {
        break missingId;
      }

      // The resource id is surface_view while the field is surfaceView; renaming the id in the XML
      // changes this constant.
      id = R.id.surface_view;
      ResizeAbleSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCaptureBinding((RelativeLayout) rootView, flashlight, ivBack,
          openPhotoAlbum, surfaceView, tvTitle, viewfinderView);
    }
    // getResourceName returns the full "package:type/entry" name for the failed id, which the
    // message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
