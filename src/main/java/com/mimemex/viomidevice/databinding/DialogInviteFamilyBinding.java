/*
 * Gives typed access to the seventeen views of the dialog_invite_family layout, whose root is a
 * RelativeLayout rather than a ConstraintLayout. Either inflate overload creates the tree and
 * passes its root to bind; bind looks up each required id in a fixed order and builds an instance
 * only when all were found. Because the constructor is private, every public field of an instance
 * holds a found view, and getRoot returns the root that bind received.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogInviteFamilyBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts its argument to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCheckHigh;

  @NonNull
  public final ImageView ivCheckNormal;

  @NonNull
  public final ImageView ivDiver;

  @NonNull
  public final LinearLayout lvInviteMethod;

  @NonNull
  public final RelativeLayout lvLimit;

  @NonNull
  public final LinearLayout lvLimitCheck;

  @NonNull
  public final RelativeLayout lvLimitHigh;

  @NonNull
  public final RelativeLayout lvLimitNormal;

  @NonNull
  public final LinearLayout lvMimemex;

  @NonNull
  public final LinearLayout lvWechat;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvLimitTip;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found all seventeen views.
   */
  private DialogInviteFamilyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCheckHigh, @NonNull ImageView ivCheckNormal,
      @NonNull ImageView ivDiver, @NonNull LinearLayout lvInviteMethod,
      @NonNull RelativeLayout lvLimit, @NonNull LinearLayout lvLimitCheck,
      @NonNull RelativeLayout lvLimitHigh, @NonNull RelativeLayout lvLimitNormal,
      @NonNull LinearLayout lvMimemex, @NonNull LinearLayout lvWechat, @NonNull TextView tvCancel,
      @NonNull TextView tvHigh, @NonNull TextView tvLimit, @NonNull TextView tvLimitTip,
      @NonNull TextView tvNormal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivCheckHigh = ivCheckHigh;
    this.ivCheckNormal = ivCheckNormal;
    this.ivDiver = ivDiver;
    this.lvInviteMethod = lvInviteMethod;
    this.lvLimit = lvLimit;
    this.lvLimitCheck = lvLimitCheck;
    this.lvLimitHigh = lvLimitHigh;
    this.lvLimitNormal = lvLimitNormal;
    this.lvMimemex = lvMimemex;
    this.lvWechat = lvWechat;
    this.tvCancel = tvCancel;
    this.tvHigh = tvHigh;
    this.tvLimit = tvLimit;
    this.tvLimitTip = tvLimitTip;
    this.tvNormal = tvNormal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with false so it returns the RelativeLayout root instead of parent, which
    // still provides layout params; the root is added to parent only when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_invite_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFamilyBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Storing each id before its lookup lets a break carry the first missing id out of the block;
    // for example, if the four images are found but lv_invite_method is not, id ends as
    // R.id.lv_invite_method and no later view is searched.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_check_high;
      ImageView ivCheckHigh = rootView.findViewById(id);
      if (ivCheckHigh == null) {
        break missingId;
      }

      id = R.id.iv_check_normal;
      ImageView ivCheckNormal = rootView.findViewById(id);
      if (ivCheckNormal == null) {
        break missingId;
      }

      id = R.id.iv_diver;
      ImageView ivDiver = rootView.findViewById(id);
      if (ivDiver == null) {
        break missingId;
      }

      id = R.id.lv_invite_method;
      LinearLayout lvInviteMethod = rootView.findViewById(id);
      if (lvInviteMethod == null) {
        break missingId;
      }

      // lv_limit is read as a RelativeLayout while lv_limit_check is read as a LinearLayout;
      // findViewById is generic, so a view of another class under either id throws
      // ClassCastException at the assignment.
      id = R.id.lv_limit;
      RelativeLayout lvLimit = rootView.findViewById(id);
      if (lvLimit == null) {
        break missingId;
      }

      id = R.id.lv_limit_check;
      LinearLayout lvLimitCheck = rootView.findViewById(id);
      if (lvLimitCheck == null) {
        break missingId;
      }

      id = R.id.lv_limit_high;
      RelativeLayout lvLimitHigh = rootView.findViewById(id);
      if (lvLimitHigh == null) {
        break missingId;
      }

      id = R.id.lv_limit_normal;
      RelativeLayout lvLimitNormal = rootView.findViewById(id);
      if (lvLimitNormal == null) {
        break missingId;
      }

      id = R.id.lv_mimemex;
      LinearLayout lvMimemex = rootView.findViewById(id);
      if (lvMimemex == null) {
        break missingId;
      }

      id = R.id.lv_wechat;
      LinearLayout lvWechat = rootView.findViewById(id);
      if (lvWechat == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_high;
      TextView tvHigh = rootView.findViewById(id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_limit_tip;
      TextView tvLimitTip = rootView.findViewById(id);
      if (tvLimitTip == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = rootView.findViewById(id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; a different root type
      // throws ClassCastException even when all ids were found.
      return new DialogInviteFamilyBinding((RelativeLayout) rootView, ivArrow, ivCheckHigh,
          ivCheckNormal, ivDiver, lvInviteMethod, lvLimit, lvLimitCheck, lvLimitHigh, lvLimitNormal,
          lvMimemex, lvWechat, tvCancel, tvHigh, tvLimit, tvLimitTip, tvNormal, tvTitle);
    }
    // getResourceName converts the missing id into its package:type/entry name for the message,
    // for example ending in id/tv_limit_tip.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never handle a partly bound layout; every
    // id above must exist in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
