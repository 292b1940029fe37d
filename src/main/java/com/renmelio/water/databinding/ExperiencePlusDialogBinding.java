/*
 * Binds the experience-plus dialog layout, a ConstraintLayout root with two TextViews,
 * freePlusExit and freePlusGet. inflate produces the view tree, and bind resolves both children by
 * ID in that order. bind returns a binding that holds them, or throws with the resource name of
 * the first ID not found. The constructor is private, so instances come only from inflate or bind.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ExperiencePlusDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView freePlusExit;

  @NonNull
  public final TextView freePlusGet;

  private ExperiencePlusDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView freePlusExit, @NonNull TextView freePlusGet) {
    this.rootView = rootView;
    this.freePlusExit = freePlusExit;
    this.freePlusGet = freePlusGet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperiencePlusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperiencePlusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate with attach set to true would return the parent rather than the
    // inflated root. Passing false and calling addView by hand keeps bind working on this layout's
    // own root.
    View root = inflater.inflate(R.layout.experience_plus_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperiencePlusDialogBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.free_plus_exit;
      TextView freePlusExit = rootView.findViewById(id);
      if (freePlusExit == null) {
        break missingId;
      }

      id = R.id.free_plus_get;
      TextView freePlusGet = rootView.findViewById(id);
      if (freePlusGet == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise ClassCastException.
      return new ExperiencePlusDialogBinding((ConstraintLayout) rootView, freePlusExit,
          freePlusGet);
    }
    // Reached only through a break, with id still holding the unresolved ID. For example, if the
    // first lookup succeeds and the second fails, id is free_plus_get.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
