/*
 * Wraps the title_bar_common_base layout as typed fields: a RelativeLayout root, the title bar
 * with left and right image and text views and a title, a divider, a shadow view and the
 * LinearLayout ll_center_view. BaseTitleBarFragment inflates this same layout and adds its page
 * content into ll_center_view, but looks the views up itself. inflate builds the layout
 * unattached, optionally adds it to the parent, then bind resolves every child id in turn and
 * throws a NullPointerException for the first one not found.
 */
package com.mimemex.commonviomi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.R;

public final class TitleBarCommonBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final LinearLayout llCenterView;

  /**
   * parentViewGroup is the root itself, not a child found by id, so it refers to the same view as
   * getRoot().
   */
  @NonNull
  public final RelativeLayout parentViewGroup;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vShadow;

  private TitleBarCommonBaseBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivLeft, @NonNull AppCompatImageView ivRight,
      @NonNull LinearLayout llCenterView, @NonNull RelativeLayout parentViewGroup,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull View vShadow) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llCenterView = llCenterView;
    this.parentViewGroup = parentViewGroup;
    this.rlTitleBar = rlTitleBar;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarCommonBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarCommonBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.title_bar_common_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarCommonBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id naming that view; the lookups after it are
    // skipped.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_center_view;
      LinearLayout llCenterView = ViewBindings.findChildViewById(rootView, id);
      if (llCenterView == null) {
        break missingId;
      }

      // No lookup is needed here: the root is used directly, and the cast throws
      // ClassCastException if it is not a RelativeLayout, before any later id is checked.
      RelativeLayout parentViewGroup = (RelativeLayout) rootView;

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // Built only when all nine child lookups succeeded.
      return new TitleBarCommonBaseBinding((RelativeLayout) rootView, divider, ivLeft, ivRight,
          llCenterView, parentViewGroup, rlTitleBar, tvLeft, tvRight, tvTitle, vShadow);
    }
    // getResourceName turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
