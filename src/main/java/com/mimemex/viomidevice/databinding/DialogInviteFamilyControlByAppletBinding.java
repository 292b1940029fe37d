/*
 * Binds the dialog_invite_family_control_by_applet layout to fields: a RelativeLayout root holding
 * image views, text views, two LinearLayouts, a nested RelativeLayout, a Lottie animation view and
 * a plain View. The two inflate overloads inflate the layout and pass the root to bind. bind then
 * searches for all thirteen children by ID in a fixed order. The binding is built only when every
 * child is present. If one is missing, no binding exists and the first missing ID is reported. The
 * fields are public and final, so callers reach the views directly and cannot swap them after
 * binding.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mimemex.viomidevice.R;

public final class DialogInviteFamilyControlByAppletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivCancel;

  /**
   * Typed as plain View, so bind only checks that a view with this ID exists, whatever its class.
   */
  @NonNull
  public final View ivDiverVertical;

  @NonNull
  public final AppCompatImageView ivUnlockDevice;

  @NonNull
  public final AppCompatImageView ivWechat;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llOtherWay;

  /**
   * Comes from the Lottie library. Its animation source and playback are left to the caller, since
   * nothing here starts or configures it.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * A RelativeLayout nested inside the root, separate from rootView, even though both share the
   * same class.
   */
  @NonNull
  public final RelativeLayout rlShareWindow;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvInvite;

  @NonNull
  public final AppCompatTextView tvInviteByMobile;

  @NonNull
  public final AppCompatTextView tvInviteByVirtual;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes every argument as a view it has
   * already checked to be non-null.
   */
  private DialogInviteFamilyControlByAppletBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivCancel, @NonNull View ivDiverVertical,
      @NonNull AppCompatImageView ivUnlockDevice, @NonNull AppCompatImageView ivWechat,
      @NonNull LinearLayout llInvite, @NonNull LinearLayout llOtherWay,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull RelativeLayout rlShareWindow,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvInvite,
      @NonNull AppCompatTextView tvInviteByMobile, @NonNull AppCompatTextView tvInviteByVirtual,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivDiverVertical = ivDiverVertical;
    this.ivUnlockDevice = ivUnlockDevice;
    this.ivWechat = ivWechat;
    this.llInvite = llInvite;
    this.llOtherWay = llOtherWay;
    this.lottieAnimationView = lottieAnimationView;
    this.rlShareWindow = rlShareWindow;
    this.tvDesc = tvDesc;
    this.tvInvite = tvInvite;
    this.tvInviteByMobile = tvInviteByMobile;
    this.tvInviteByVirtual = tvInviteByVirtual;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFamilyControlByAppletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add getRoot() to a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFamilyControlByAppletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent can shape the root's layout params
    // without adding it twice. A true attachToParent with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_invite_family_control_by_applet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFamilyControlByAppletBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // The lookups run in the order written, and each assigns id before it searches. When the block
    // is left early, id therefore names exactly the view that was not found.
    missingId: {
      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_diver_vertical;
      View ivDiverVertical = rootView.findViewById(id);
      if (ivDiverVertical == null) {
        break missingId;
      }

      id = R.id.iv_unlock_device;
      AppCompatImageView ivUnlockDevice = rootView.findViewById(id);
      if (ivUnlockDevice == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      AppCompatImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = rootView.findViewById(id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_other_way;
      LinearLayout llOtherWay = rootView.findViewById(id);
      if (llOtherWay == null) {
        break missingId;
      }

      // This ID keeps camel case, unlike the underscored IDs around it, so it must match the
      // layout's spelling exactly.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.rl_share_window;
      RelativeLayout rlShareWindow = rootView.findViewById(id);
      if (rlShareWindow == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      AppCompatTextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_invite_by_mobile;
      AppCompatTextView tvInviteByMobile = rootView.findViewById(id);
      if (tvInviteByMobile == null) {
        break missingId;
      }

      id = R.id.tv_invite_by_virtual;
      AppCompatTextView tvInviteByVirtual = rootView.findViewById(id);
      if (tvInviteByVirtual == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root view to be a RelativeLayout. A different root passes all thirteen
      // lookups and then throws ClassCastException here.
      return new DialogInviteFamilyControlByAppletBinding((RelativeLayout) rootView, ivCancel,
          ivDiverVertical, ivUnlockDevice, ivWechat, llInvite, llOtherWay, lottieAnimationView,
          rlShareWindow, tvDesc, tvInvite, tvInviteByMobile, tvInviteByVirtual, tvTitle);
    }
    // Reached only through a break. For example, if llInvite and llOtherWay exist but
    // lottieAnimationView does not, the message names lottieAnimationView, and the six later IDs
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
