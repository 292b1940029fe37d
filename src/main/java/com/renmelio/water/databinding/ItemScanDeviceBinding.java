/*
 * Binds the item_scan_device layout: a RelativeLayout root that holds a name text view and a photo
 * image view. inflate inflates without attaching, attaches only on request, then calls bind. bind
 * looks up deviceName and then devicePhoto, throws with the first missing id, and otherwise stores
 * the root twice, once as the private field returned by getRoot and once as the public rootView
 * field.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

@SuppressWarnings("deprecation")
public final class ItemScanDeviceBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this apart from the public rootView field, which holds the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final AppCompatImageView devicePhoto;

  /**
   * The same RelativeLayout that getRoot returns; it comes from the root itself, not from a
   * lookup, so no id is needed for it.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ItemScanDeviceBinding(@NonNull RelativeLayout rootView_,
      @NonNull AppCompatTextView deviceName, @NonNull AppCompatImageView devicePhoto,
      @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.deviceName = deviceName;
    this.devicePhoto = devicePhoto;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true the parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deviceName;
      AppCompatTextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.devicePhoto;
      AppCompatImageView devicePhoto = rootView.findViewById(id);
      if (devicePhoto == null) {
        break missingId;
      }

      // Cast from the same view passed to the constructor's first argument, so both root fields
      // refer to one object.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // The first argument fills rootView_ and the last fills the public rootView; since both are
      // the same view, swapping them changes nothing.
      return new ItemScanDeviceBinding((RelativeLayout) rootView, deviceName, devicePhoto, rootView_);
    }
    // Example: if devicePhoto is missing, deviceName was already found, id holds R.id.devicePhoto
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
