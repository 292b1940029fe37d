/*
 * Binds one inflated fragment_scene_list layout whose root is a SwipeRefreshLayout, holding that
 * root plus six looked-up child views. Construction goes through inflate, which inflates and
 * optionally attaches, then bind, which checks the children in order and builds the instance.
 * srlRefresh is not looked up: it is the root view itself, so the srlRefresh field and getRoot
 * return the same object.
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

public final class FragmentSceneListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivEditRight;

  @NonNull
  public final ImageView ivGuideIcon;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by a findViewById
   * lookup.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvAddRight;

  @NonNull
  public final TextView tvSceneSelect;

  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final VTabSegment vtsTip;

  private FragmentSceneListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView ivEditRight, @NonNull ImageView ivGuideIcon,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView tvAddRight,
      @NonNull TextView tvSceneSelect, @NonNull ViewPager vpContent,
      @NonNull VTabSegment vtsTip) {
    this.rootView = rootView;
    this.ivEditRight = ivEditRight;
    this.ivGuideIcon = ivGuideIcon;
    this.srlRefresh = srlRefresh;
    this.tvAddRight = tvAddRight;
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
  public static FragmentSceneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated SwipeRefreshLayout itself, which
    // the casts in bind require; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_scene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The first missing child breaks out here. If vp_content is absent, for example, the ViewPager
    // lookup returns null, vts_tip is never searched, and the exception names vp_content.
    missingId: {
      id = R.id.iv_edit_right;
      ImageView ivEditRight = rootView.findViewById(id);
      if (ivEditRight == null) {
        break missingId;
      }

      id = R.id.iv_guide_icon;
      ImageView ivGuideIcon = rootView.findViewById(id);
      if (ivGuideIcon == null) {
        break missingId;
      }

      // No null check is needed because rootView is non-null by contract; the cast throws
      // ClassCastException if the layout root is not a SwipeRefreshLayout.
      SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_add_right;
      TextView tvAddRight = rootView.findViewById(id);
      if (tvAddRight == null) {
        break missingId;
      }

      id = R.id.tv_scene_select;
      TextView tvSceneSelect = rootView.findViewById(id);
      if (tvSceneSelect == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      id = R.id.vts_tip;
      VTabSegment vtsTip = rootView.findViewById(id);
      if (vtsTip == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, which leaves rootView and srlRefresh
      // holding the same instance.
      return new FragmentSceneListBinding((SwipeRefreshLayout) rootView, ivEditRight, ivGuideIcon,
          srlRefresh, tvAddRight, tvSceneSelect, vpContent, vtsTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
