/*
 * Binds the dialog_invite_family_control layout to fields: a RelativeLayout root with two image
 * views and two text views. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each child by ID and creates the binding only after every lookup succeeds.
 * bind can also wrap a view tree inflated elsewhere. All fields are final and set once in the
 * private constructor, so a binding stays tied to the tree it was built from.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogInviteFamilyControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivFamilyInvite;

  @NonNull
  public final AppCompatTextView tvInvite;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogInviteFamilyControlBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivFamilyInvite,
      @NonNull AppCompatTextView tvInvite, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivFamilyInvite = ivFamilyInvite;
    this.tvInvite = tvInvite;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, cast to RelativeLayout, so callers can add it to a
    // dialog or container.
    return rootView;
  }

  @NonNull
  public static DialogInviteFamilyControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFamilyControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the parent only supplies layout params for the root.
    // Attaching happens through the explicit addView below. If attachToParent is true while parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_invite_family_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFamilyControlBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_family_invite;
      AppCompatImageView ivFamilyInvite = rootView.findViewById(id);
      if (ivFamilyInvite == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      AppCompatTextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new DialogInviteFamilyControlBinding((RelativeLayout) rootView, ivCancel,
          ivFamilyInvite, tvInvite, tvTitle);
    }
    // For example, if iv_cancel is found but iv_family_invite is not, id still holds
    // R.id.iv_family_invite. tv_invite and tv_title are never searched, and the message names the
    // resource in the form package:id/iv_family_invite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
