/*
 * Binds an advertisement screen layout whose CoordinatorLayout root contains a skip container, two
 * image views and two text views. The root is exposed twice, through getRoot and through the
 * public rootAdvertView field, and both refer to the same object. Both inflate overloads end in
 * bind. bind resolves the five children by id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding类
 */
public final class LayoutAdvertiseShowBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout advertSkip;

  @NonNull
  public final AppCompatImageView ivAd;

  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * The same object as rootView; bind fills it by casting the root instead of by a lookup.
   */
  @NonNull
  public final CoordinatorLayout rootAdvertView;

  @NonNull
  public final AppCompatTextView tvSkipContent;

  @NonNull
  public final AppCompatTextView tvSkipTime;

  private LayoutAdvertiseShowBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout advertSkip, @NonNull AppCompatImageView ivAd,
      @NonNull AppCompatImageView ivLogo, @NonNull CoordinatorLayout rootAdvertView,
      @NonNull AppCompatTextView tvSkipContent, @NonNull AppCompatTextView tvSkipTime) {
    this.rootView = rootView;
    this.advertSkip = advertSkip;
    this.ivAd = ivAd;
    this.ivLogo = ivLogo;
    this.rootAdvertView = rootAdvertView;
    this.tvSkipContent = tvSkipContent;
    this.tvSkipTime = tvSkipTime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertiseShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertiseShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives the CoordinatorLayout root itself; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_advertise_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertiseShowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Ids are checked in the order advert_skip, iv_ad, iv_logo, tv_skip_content, tv_skip_time,
      // and only the first missing one is reported.
      id = R.id.advert_skip;
      LinearLayout advertSkip = rootView.findViewById(id);
      if (advertSkip == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      AppCompatImageView ivAd = rootView.findViewById(id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root itself fills this field. This step
      // cannot reach the exception; a non-CoordinatorLayout root throws ClassCastException here
      // first.
      CoordinatorLayout rootAdvertView = (CoordinatorLayout) rootView;

      id = R.id.tv_skip_content;
      AppCompatTextView tvSkipContent = rootView.findViewById(id);
      if (tvSkipContent == null) {
        break missingId;
      }

      id = R.id.tv_skip_time;
      AppCompatTextView tvSkipTime = rootView.findViewById(id);
      if (tvSkipTime == null) {
        break missingId;
      }

      // The earlier cast has already confirmed a CoordinatorLayout root, so this cast cannot fail
      // at this point.
      return new LayoutAdvertiseShowBinding((CoordinatorLayout) rootView, advertSkip, ivAd, ivLogo,
          rootAdvertView, tvSkipContent, tvSkipTime);
    }
    // Reached only by a break, so id holds one of the five looked-up ids and never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
