/*
 * Binds the dialog_replace_device layout to fields. It has a LinearLayout root with name and photo
 * views for an origin and a replacement device, a RecyclerView, and cancel and OK text views. Both
 * inflate overloads inflate the layout and pass its root to bind. bind resolves the seven children
 * by ID in declaration order and builds the binding only when all are found. The RecyclerView is
 * handed over as it is: nothing here gives it an adapter or layout manager, so the caller must set
 * those before it can show items.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogReplaceDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView originDeviceName;

  @NonNull
  public final AppCompatImageView originDevicePhoto;

  @NonNull
  public final AppCompatTextView replaceDeviceName;

  @NonNull
  public final AppCompatImageView replaceDevicePhoto;

  /**
   * Only located here. Its adapter and layout manager must be set by whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  private DialogReplaceDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView originDeviceName, @NonNull AppCompatImageView originDevicePhoto,
      @NonNull AppCompatTextView replaceDeviceName,
      @NonNull AppCompatImageView replaceDevicePhoto, @NonNull RecyclerView rvDevice,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOk) {
    this.rootView = rootView;
    this.originDeviceName = originDeviceName;
    this.originDevicePhoto = originDevicePhoto;
    this.replaceDeviceName = replaceDeviceName;
    this.replaceDevicePhoto = replaceDevicePhoto;
    this.rvDevice = rvDevice;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplaceDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller decides where getRoot() is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplaceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView below; inflation itself never attaches. This keeps
    // the root from being added twice.
    View root = inflater.inflate(R.layout.dialog_replace_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplaceDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // These IDs are camel case, such as originDeviceName, so the layout must use the same spelling
    // or the lookup returns null.
    missingId: {
      id = R.id.originDeviceName;
      AppCompatTextView originDeviceName = rootView.findViewById(id);
      if (originDeviceName == null) {
        break missingId;
      }

      id = R.id.originDevicePhoto;
      AppCompatImageView originDevicePhoto = rootView.findViewById(id);
      if (originDevicePhoto == null) {
        break missingId;
      }

      id = R.id.replaceDeviceName;
      AppCompatTextView replaceDeviceName = rootView.findViewById(id);
      if (replaceDeviceName == null) {
        break missingId;
      }

      id = R.id.replaceDevicePhoto;
      AppCompatImageView replaceDevicePhoto = rootView.findViewById(id);
      if (replaceDevicePhoto == null) {
        break missingId;
      }

      // For example, if the four origin and replacement views are present but rvDevice is not, id
      // holds R.id.rvDevice when the block exits, and tvCancel and tvOk are never looked up.
      id = R.id.rvDevice;
      RecyclerView rvDevice = rootView.findViewById(id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      AppCompatTextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException once all seven
      // lookups pass.
      return new DialogReplaceDeviceBinding((LinearLayout) rootView, originDeviceName,
          originDevicePhoto, replaceDeviceName, replaceDevicePhoto, rvDevice, tvCancel, tvOk);
    }
    // Only reached through a break, with id naming the first view that was not found.
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
