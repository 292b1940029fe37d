/*
 * Binds a dialog layout with a ConstraintLayout root, one image view and one text view. Either
 * inflate overload ends in bind, which looks up iv_close, then tv_goto_set. It builds the binding
 * only when both are found; otherwise it throws with the missing resource's name. R.id.iv_close is
 * the same constant used by the exchange pop-up binding, but each binding searches only its own
 * root, so the two layouts do not clash.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding类
 */
public final class LayoutDialogGotoNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGotoSet;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   */
  private LayoutDialogGotoNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvGotoSet) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvGotoSet = tvGotoSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogGotoNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogGotoNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root for bind; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_dialog_goto_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogGotoNotificationSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // iv_close is looked up first, so when both views are missing only iv_close is reported.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_goto_set;
      TextView tvGotoSet = rootView.findViewById(id);
      if (tvGotoSet == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new LayoutDialogGotoNotificationSettingBinding((ConstraintLayout) rootView, ivClose,
          tvGotoSet);
    }
    // Reached only through a break, so id is whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
