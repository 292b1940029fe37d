/*
 * Looks up the views of the lock video call layout once and keeps them in final fields, so callers
 * reach each view without searching again. Both inflate overloads load the layout and pass its
 * root to bind, and bind can also be called on an existing view tree. bind finds each required
 * child by id in a fixed order and builds the instance through the private constructor. The first
 * missing child stops the lookup with an exception naming its id, so a returned binding has every
 * field set.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.talletro.webrtc.ViEAndroidGLES20;

public final class ActivityLockvideocallBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvPress;

  @NonNull
  public final TextView tvRetry;

  /**
   * bind casts the found view to ViEAndroidGLES20, so a layout with another view class under
   * view_video fails with ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final ViEAndroidGLES20 viewVideo;

  private ActivityLockvideocallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBattery, @NonNull ImageView ivTalk, @NonNull ImageView ivUnlock,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutError,
      @NonNull LinearLayout layoutLoading, @NonNull FrameLayout titleBar, @NonNull TextView tvPress,
      @NonNull TextView tvRetry, @NonNull ViEAndroidGLES20 viewVideo) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivTalk = ivTalk;
    this.ivUnlock = ivUnlock;
    this.layoutBottom = layoutBottom;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.titleBar = titleBar;
    this.tvPress = tvPress;
    this.tvRetry = tvRetry;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockvideocallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root has no parent layout params until the caller
    // adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockvideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only shapes layout params; attaching
    // is the explicit addView below, and a null parent with attachToParent true fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_lockvideocall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockvideocallBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error code after it; id is assigned
    // before each lookup, so it still holds the id that failed.
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = (ImageView) rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = (ImageView) rootView.findViewById(id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = (ImageView) rootView.findViewById(id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = (LinearLayout) rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = (LinearLayout) rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = (LinearLayout) rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = (FrameLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView tvPress = (TextView) rootView.findViewById(id);
      if (tvPress == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = (TextView) rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.view_video;
      ViEAndroidGLES20 viewVideo = (ViEAndroidGLES20) rootView.findViewById(id);
      if (viewVideo == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the unchecked cast requires the layout root to
      // be a RelativeLayout.
      return new ActivityLockvideocallBinding((RelativeLayout) rootView, ivBattery, ivTalk,
          ivUnlock, layoutBottom, layoutError, layoutLoading, titleBar, tvPress, tvRetry,
          viewVideo);
    }
    // Example: if iv_talk is absent, id stays at R.id.iv_talk and the message ends with that
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
