/*
 * Holds typed references to a RelativeLayout root and five of its descendants from the
 * activity_talletro_lock layout, so callers reach them without repeated lookups. Either inflate
 * overload creates the layout and hands the root to bind. bind looks up each required view in a
 * fixed order and fails on the first one absent. Otherwise it builds the immutable instance
 * through the private constructor.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

/**
 * Binds activity_talletro_lock. buttom and the four image views must all be present or bind throws.
 */
public final class ActivityTalletroLockBinding implements ViewBinding {
  /**
   * The root that bind received, kept private and exposed only through getRoot, typed as
   * RelativeLayout rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttom;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final ImageView idMore;

  @NonNull
  public final ImageView openLock;

  @NonNull
  public final ImageView voiceIcon;

  private ActivityTalletroLockBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttom, @NonNull ImageView idBack, @NonNull ImageView idMore,
      @NonNull ImageView openLock, @NonNull ImageView voiceIcon) {
    this.rootView = rootView;
    this.buttom = buttom;
    this.idBack = idBack;
    this.idMore = idMore;
    this.openLock = openLock;
    this.voiceIcon = voiceIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalletroLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalletroLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters.
    // Attaching happens separately below, so parent must be non-null whenever attachToParent is
    // true or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_talletro_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalletroLockBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the
    // missing view's ID. For example, if buttom is found but id_back is not, the message names
    // id_back and the remaining lookups are skipped.
    missingId: {
      id = R.id.buttom;
      RelativeLayout buttom = rootView.findViewById(id);
      if (buttom == null) {
        break missingId;
      }

      id = R.id.id_back;
      ImageView idBack = rootView.findViewById(id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_more;
      ImageView idMore = rootView.findViewById(id);
      if (idMore == null) {
        break missingId;
      }

      id = R.id.open_lock;
      ImageView openLock = rootView.findViewById(id);
      if (openLock == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout, even if all five
      // views were found.
      return new ActivityTalletroLockBinding((RelativeLayout) rootView, buttom, idBack, idMore,
          openLock, voiceIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
