/*
 * Wraps the views of the activity_ota_single layout. inflate turns the layout into a view tree and
 * passes its root to bind, which finds the four child views by ID and stores them in final fields
 * along with the root. Callers can inflate a new tree or call bind on a tree they already have. In
 * both cases bind needs every listed view to be present and the root to be a ConstraintLayout, or
 * it throws before any binding object exists. getRoot returns the same root view that bind
 * received.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;

public final class ActivityOtaSingleBinding implements ViewBinding {
  /**
   * Private, so callers reach the tree's root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView otaRemote;

  @NonNull
  public final RelativeLayout switchBar;

  private ActivityOtaSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragContainer, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView otaRemote, @NonNull RelativeLayout switchBar) {
    this.rootView = rootView;
    this.fragContainer = fragContainer;
    this.ivBack = ivBack;
    this.otaRemote = otaRemote;
    this.switchBar = switchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params. Attaching is left to
    // the addView call below, and happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ota_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaSingleBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A missing view breaks out of this labeled block with id still set to that view's ID. The
    // code after the block turns that ID into a name.
    missingId: {
      id = R.id.frag_container;
      FrameLayout fragContainer = rootView.findViewById(id);
      if (fragContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ota_remote;
      AppCompatTextView otaRemote = rootView.findViewById(id);
      if (otaRemote == null) {
        break missingId;
      }

      id = R.id.switch_bar;
      RelativeLayout switchBar = rootView.findViewById(id);
      if (switchBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all four lookups succeeded.
      return new ActivityOtaSingleBinding((ConstraintLayout) rootView, fragContainer, ivBack,
          otaRemote, switchBar);
    }
    // getResourceName yields the full package:type/entry form. For example, a missing iv_back
    // gives a message ending in the package name followed by ":id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
