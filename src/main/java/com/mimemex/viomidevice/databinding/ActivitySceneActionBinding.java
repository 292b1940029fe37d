/*
 * Collects the scene action layout's views under a ConstraintLayout root: a header title wrapped
 * in its own SceneCommonTitleBinding, a RecyclerView and a tips TextView. The inflate overloads
 * and direct callers all go through bind. bind stops at the first id it cannot find and reports it
 * by resource name.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivitySceneActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, created inside bind from the view with the header_title id.
   */
  @NonNull
  public final SceneCommonTitleBinding headerTitle;

  @NonNull
  public final RecyclerView lvAction;

  @NonNull
  public final TextView tvTips;

  private ActivitySceneActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SceneCommonTitleBinding headerTitle, @NonNull RecyclerView lvAction,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.lvAction = lvAction;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only sets layout params; adding to the parent happens only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scene_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_title;
      View headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }
      // Created before lv_action and tv_tips are checked, so if either is missing this object is
      // discarded when the exception is thrown.
      SceneCommonTitleBinding binding_headerTitle = SceneCommonTitleBinding.bind(headerTitle);

      id = R.id.lv_action;
      RecyclerView lvAction = (RecyclerView) rootView.findViewById(id);
      if (lvAction == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type fails this cast with
      // ClassCastException.
      return new ActivitySceneActionBinding((ConstraintLayout) rootView, binding_headerTitle,
          lvAction, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
