/*
 * Binds adapter_children_item, whose LinearLayout root holds eleven named descendants: two
 * RelativeLayouts, an inner LinearLayout, three ImageViews and five TextViews. The inflate
 * overloads produce the view tree and hand it to bind. bind resolves the eleven IDs in a fixed
 * order and throws on the first one absent. Otherwise it fills every final field through the
 * private constructor. The three-argument inflate lets a caller pass a parent, so the item takes
 * that parent's layout parameters without being attached unless asked.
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

public final class AdapterChildrenItemBinding implements ViewBinding {
  /**
   * The root that bind received, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout childrenItem;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivOneKey;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvLeftSubtitle;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvSceneTip;

  private AdapterChildrenItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout childrenItem, @NonNull ImageView ivLeft, @NonNull ImageView ivOneKey,
      @NonNull ImageView ivRight, @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlBg,
      @NonNull TextView tvLeftSubtitle, @NonNull TextView tvLeftTitle,
      @NonNull TextView tvRightTitle, @NonNull TextView tvSceneName, @NonNull TextView tvSceneTip) {
    this.rootView = rootView;
    this.childrenItem = childrenItem;
    this.ivLeft = ivLeft;
    this.ivOneKey = ivOneKey;
    this.ivRight = ivRight;
    this.llTitle = llTitle;
    this.rlBg = rlBg;
    this.tvLeftSubtitle = tvLeftSubtitle;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightTitle = tvRightTitle;
    this.tvSceneName = tvSceneName;
    this.tvSceneTip = tvSceneTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChildrenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChildrenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout parameters, while
    // attaching is left to the caller or to addView below.
    View root = inflater.inflate(R.layout.adapter_children_item, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChildrenItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Lookups go in the order below with id set before each one, so the view named is the first
    // one missing. For example, if rl_bg is absent, the five TextView lookups after it never run.
    missingId: {
      id = R.id.children_item;
      RelativeLayout childrenItem = rootView.findViewById(id);
      if (childrenItem == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_one_key;
      ImageView ivOneKey = rootView.findViewById(id);
      if (ivOneKey == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      // llTitle is an inner LinearLayout, a separate field from the root of the same type.
      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv_left_subtitle;
      TextView tvLeftSubtitle = rootView.findViewById(id);
      if (tvLeftSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = rootView.findViewById(id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_scene_tip;
      TextView tvSceneTip = rootView.findViewById(id);
      if (tvSceneTip == null) {
        break missingId;
      }

      // Reached only once all eleven views were found. Throws ClassCastException if the root is
      // not a LinearLayout.
      return new AdapterChildrenItemBinding((LinearLayout) rootView, childrenItem, ivLeft, ivOneKey,
          ivRight, llTitle, rlBg, tvLeftSubtitle, tvLeftTitle, tvRightTitle, tvSceneName,
          tvSceneTip);
    }
    // Converts the int ID to its resource name for the message, for example one ending in
    // id/tv_scene_tip when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
