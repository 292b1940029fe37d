/*
 * Gives typed access to the dialog_time_picker layout: two FrameLayouts, plus title, cancel and
 * confirm text views, under a LinearLayout root. inflate creates the tree and passes it to bind,
 * which checks the five ids in turn and throws, naming the first missing one, before any object
 * exists. The fields are public and final, so callers read the views directly but cannot replace
 * them.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHour;

  @NonNull
  public final FrameLayout flMinute;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind passes views in the same order it looked them up, each already checked non-null.
   */
  private DialogTimePickerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flHour,
      @NonNull FrameLayout flMinute, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flHour = flHour;
    this.flMinute = flMinute;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no parent-derived layout params, and attaching it is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so its layout params apply to the root without attaching;
    // addView then attaches only on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // A view under this id that is not a FrameLayout makes the cast throw ClassCastException
      // rather than take the missing-view path.
      id = R.id.fl_hour;
      FrameLayout flHour = (FrameLayout) rootView.findViewById(id);
      if (flHour == null) {
        break missingId;
      }

      id = R.id.fl_minute;
      FrameLayout flMinute = (FrameLayout) rootView.findViewById(id);
      if (flMinute == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root cast requires the layout's
      // top element to be a LinearLayout.
      return new DialogTimePickerBinding((LinearLayout) rootView, flHour, flMinute, tvCancel,
          tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
