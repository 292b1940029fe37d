/*
 * Binds the scene list layout, whose root is a SwipeRefreshLayout, exposing that root a second
 * time as srlRefresh. The other fields hold two ImageViews, three TextViews, a ViewPager and a
 * VTabSegment. The inflate overloads hand the inflated root to bind, which looks up these seven
 * children by id in order and throws naming the first one it cannot find.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VTabSegment;

public final class ActivitySceneListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivEditRight;

  @NonNull
  public final ImageView ivGuideIcon;

  /**
   * The same object as rootView, so changing refresh state through srlRefresh or through getRoot
   * acts on one view.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvAddRight;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSceneSelect;

  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final VTabSegment vtsTip;

  private ActivitySceneListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView ivEditRight, @NonNull ImageView ivGuideIcon,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView tvAddRight,
      @NonNull TextView tvCancel, @NonNull TextView tvSceneSelect, @NonNull ViewPager vpContent,
      @NonNull VTabSegment vtsTip) {
    this.rootView = rootView;
    this.ivEditRight = ivEditRight;
    this.ivGuideIcon = ivGuideIcon;
    this.srlRefresh = srlRefresh;
    this.tvAddRight = tvAddRight;
    this.tvCancel = tvCancel;
    this.tvSceneSelect = tvSceneSelect;
    this.vpContent = vpContent;
    this.vtsTip = vtsTip;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, only determines layout params until addView
    // runs.
    View root = inflater.inflate(R.layout.activity_scene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_edit_right;
      ImageView ivEditRight = (ImageView) rootView.findViewById(id);
      if (ivEditRight == null) {
        break missingId;
      }

      id = R.id.iv_guide_icon;
      ImageView ivGuideIcon = (ImageView) rootView.findViewById(id);
      if (ivGuideIcon == null) {
        break missingId;
      }

      // The root view itself is the refresh layout.
      SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) rootView;

      // The root cast just above does no lookup, so id still holds R.id.iv_guide_icon until this
      // assignment; no break can happen in between, so that value is never reported. A root that
      // is not a SwipeRefreshLayout throws ClassCastException at that cast, before the remaining
      // lookups.
      id = R.id.tv_add_right;
      TextView tvAddRight = (TextView) rootView.findViewById(id);
      if (tvAddRight == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_scene_select;
      TextView tvSceneSelect = (TextView) rootView.findViewById(id);
      if (tvSceneSelect == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = (ViewPager) rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // vts_tip is checked last; if it alone is missing, every earlier lookup has already run and
      // the error names vts_tip.
      id = R.id.vts_tip;
      VTabSegment vtsTip = (VTabSegment) rootView.findViewById(id);
      if (vtsTip == null) {
        break missingId;
      }

      // rootView is cast again here and passed both as the root and as srlRefresh.
      return new ActivitySceneListBinding((SwipeRefreshLayout) rootView, ivEditRight, ivGuideIcon,
          srlRefresh, tvAddRight, tvCancel, tvSceneSelect, vpContent, vtsTip);
    }
    // The resource name comes from the root's Resources, so the message shows the id's name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
