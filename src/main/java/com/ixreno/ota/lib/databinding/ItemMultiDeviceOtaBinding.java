/*
 * Holds typed references to the thirteen child views of the item_multi_device_ota layout. The
 * inflate overloads create the layout and pass its root to bind; bind can also wrap a hierarchy
 * that already exists. Within bind, the views are found in a fixed sequence, the first missing one
 * aborts with a NullPointerException naming its id, and otherwise all of them go to the private
 * constructor. The binding never changes after it is built, and getRoot returns the
 * ConstraintLayout it was bound to.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;
import com.realsil.sdk.dfu.support.view.ProgressView;

/**
 * View binding for the layout {@code item_multi_device_ota}.
 */
public final class ItemMultiDeviceOtaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDeviceIcon;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivSignal;

  @NonNull
  public final LinearLayout layoutSignal;

  @NonNull
  public final LinearLayout layoutVersion;

  /**
   * Declared as ProgressView, so the view carrying the mMessageView id must be that class or a
   * subclass, or bind fails on the cast.
   */
  @NonNull
  public final ProgressView mMessageView;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvMoreInfo;

  @NonNull
  public final AppCompatTextView tvOtaFailed;

  @NonNull
  public final AppCompatTextView tvSignal;

  @NonNull
  public final AppCompatTextView tvStart;

  @NonNull
  public final AppCompatTextView tvStatue;

  @NonNull
  public final AppCompatTextView tvUpdateInfo;

  /**
   * Private so that every instance comes from bind, after each argument has been checked for null.
   */
  private ItemMultiDeviceOtaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDeviceIcon, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivSignal, @NonNull LinearLayout layoutSignal,
      @NonNull LinearLayout layoutVersion, @NonNull ProgressView mMessageView,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvMoreInfo,
      @NonNull AppCompatTextView tvOtaFailed, @NonNull AppCompatTextView tvSignal,
      @NonNull AppCompatTextView tvStart, @NonNull AppCompatTextView tvStatue,
      @NonNull AppCompatTextView tvUpdateInfo) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivMore = ivMore;
    this.ivSignal = ivSignal;
    this.layoutSignal = layoutSignal;
    this.layoutVersion = layoutVersion;
    this.mMessageView = mMessageView;
    this.tvDeviceName = tvDeviceName;
    this.tvMoreInfo = tvMoreInfo;
    this.tvOtaFailed = tvOtaFailed;
    this.tvSignal = tvSignal;
    this.tvStart = tvStart;
    this.tvStatue = tvStatue;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiDeviceOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiDeviceOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the item's own root, which bind
    // expects, and never the parent.
    View root = inflater.inflate(R.layout.item_multi_device_ota, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call casts it; its subtree must
   * hold all thirteen ids.
   */
  @NonNull
  public static ItemMultiDeviceOtaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps past the return statement to the throw, with id left at the
    // lookup that failed.
    missingId: {
      // The lookup order decides which id is reported: if both iv_device_icon and tv_start are
      // absent, only iv_device_icon appears in the message.
      id = R.id.iv_device_icon;
      AppCompatImageView ivDeviceIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = (AppCompatImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_signal;
      AppCompatImageView ivSignal = (AppCompatImageView) rootView.findViewById(id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.layout_signal;
      LinearLayout layoutSignal = (LinearLayout) rootView.findViewById(id);
      if (layoutSignal == null) {
        break missingId;
      }

      id = R.id.layout_version;
      LinearLayout layoutVersion = (LinearLayout) rootView.findViewById(id);
      if (layoutVersion == null) {
        break missingId;
      }

      // A view with this id that is not a ProgressView makes this cast throw ClassCastException
      // before the null check runs.
      id = R.id.mMessageView;
      ProgressView mMessageView = (ProgressView) rootView.findViewById(id);
      if (mMessageView == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = (AppCompatTextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_more_info;
      AppCompatTextView tvMoreInfo = (AppCompatTextView) rootView.findViewById(id);
      if (tvMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_ota_failed;
      AppCompatTextView tvOtaFailed = (AppCompatTextView) rootView.findViewById(id);
      if (tvOtaFailed == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      AppCompatTextView tvSignal = (AppCompatTextView) rootView.findViewById(id);
      if (tvSignal == null) {
        break missingId;
      }

      id = R.id.tv_start;
      AppCompatTextView tvStart = (AppCompatTextView) rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      // The field name follows the tv_statue id exactly, so a rename in the layout must be matched
      // here.
      id = R.id.tv_statue;
      AppCompatTextView tvStatue = (AppCompatTextView) rootView.findViewById(id);
      if (tvStatue == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      AppCompatTextView tvUpdateInfo = (AppCompatTextView) rootView.findViewById(id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeeded, so every constructor argument is non-null.
      return new ItemMultiDeviceOtaBinding((ConstraintLayout) rootView, ivDeviceIcon, ivMore,
          ivSignal, layoutSignal, layoutVersion, mMessageView, tvDeviceName, tvMoreInfo, tvOtaFailed,
          tvSignal, tvStart, tvStatue, tvUpdateInfo);
    }
    // Resolves the last id tried into its resource name, so the message shows the name instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
