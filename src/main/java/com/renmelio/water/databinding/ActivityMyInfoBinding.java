/*
 * Binds the activity_my_info layout, whose root is a ConstraintLayout, to four typed child-view
 * fields. The inflate overloads create the layout and pass its root to bind, which looks up each
 * required id in order. It either builds the binding or throws a NullPointerException naming the
 * first id that yields no view.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityMyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divideView;

  @NonNull
  public final RelativeLayout headBackground;

  @NonNull
  public final ImageView ivHeadIcon;

  @NonNull
  public final ListView lvUserInfo;

  private ActivityMyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View divideView,
      @NonNull RelativeLayout headBackground, @NonNull ImageView ivHeadIcon,
      @NonNull ListView lvUserInfo) {
    this.rootView = rootView;
    this.divideView = divideView;
    this.headBackground = headBackground;
    this.ivHeadIcon = ivHeadIcon;
    this.lvUserInfo = lvUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root, not the parent, so bind receives
    // the layout's own root; addView below does the attaching when requested, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divide_view;
      // divide_view is kept as a plain View with no cast, so any view type under that id is
      // accepted.
      View divideView = rootView.findViewById(id);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.head_background;
      RelativeLayout headBackground = (RelativeLayout) rootView.findViewById(id);
      if (headBackground == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      ImageView ivHeadIcon = (ImageView) rootView.findViewById(id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.lv_user_info;
      ListView lvUserInfo = (ListView) rootView.findViewById(id);
      if (lvUserInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four child lookups have passed; a root
      // of another type throws ClassCastException here.
      return new ActivityMyInfoBinding((ConstraintLayout) rootView, divideView, headBackground,
          ivHeadIcon, lvUserInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
