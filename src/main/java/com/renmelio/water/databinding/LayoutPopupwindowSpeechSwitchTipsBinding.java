/*
 * Binds layout_popupwindow_speech_switch_tips, a ConstraintLayout holding an image view, a text
 * view and two plain views, to final fields. The inflate overloads create the tree and pass it to
 * bind. bind searches the four views in field order and stops at the first one absent. Only a full
 * set of views reaches the private constructor.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutPopupwindowSpeechSwitchTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvWakeupTips;

  /**
   * viewBg and viewDivider are typed as plain View, so any view class under those ids is accepted.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewDivider;

  private LayoutPopupwindowSpeechSwitchTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvWakeupTips,
      @NonNull View viewBg, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvWakeupTips = tvWakeupTips;
    this.viewBg = viewBg;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupwindowSpeechSwitchTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupwindowSpeechSwitchTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; when attachToParent is true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popupwindow_speech_switch_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupwindowSpeechSwitchTipsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup so a break leaves it on the failing view; with iv_close and
    // tv_wakeup_tips found but view_bg absent, the message ends in id/view_bg and view_divider is
    // never searched.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_wakeup_tips;
      // findViewById's generic result is cast to AppCompatTextView at this assignment, so a
      // different view class under tv_wakeup_tips throws ClassCastException.
      AppCompatTextView tvWakeupTips = rootView.findViewById(id);
      if (tvWakeupTips == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutPopupwindowSpeechSwitchTipsBinding((ConstraintLayout) rootView, ivClose,
          tvWakeupTips, viewBg, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
