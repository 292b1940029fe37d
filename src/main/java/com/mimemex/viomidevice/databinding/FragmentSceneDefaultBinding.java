/*
 * Binds one inflated fragment_scene_default layout, whose root is a LinearLayout, to typed
 * references for thirteen child views, among them list, scroll, image and text views and widgets
 * from other packages. Callers get an instance only through inflate or bind. inflate turns the
 * layout resource into views and hands the root to bind. bind resolves the children one by one in
 * a fixed order and constructs the binding only when all thirteen are found, so every public field
 * is non-null for the life of the instance.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.NestedExpandableListView;
import com.mimemex.vmui.VEmptyPage;
import com.mimemex.vmui.VTabSegment;

public final class FragmentSceneDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as NestedExpandableListView, so the view at el_list must be of that class; the
   * assignment from the generic findViewById result would otherwise throw ClassCastException
   * inside bind.
   */
  @NonNull
  public final NestedExpandableListView elList;

  @NonNull
  public final FrameLayout flRecommendScene;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivGuideClose;

  @NonNull
  public final ImageView ivSortMenu;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final NestedScrollView nsvScroller;

  @NonNull
  public final RelativeLayout rlGuide;

  @NonNull
  public final RecyclerView rvSceneDefault;

  @NonNull
  public final TextView tvNoLoad;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final VEmptyPage vepRecommendReload;

  @NonNull
  public final VTabSegment vtsSort;

  /**
   * Called only from bind, after every argument has been checked for null, so it just stores them.
   */
  private FragmentSceneDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull NestedExpandableListView elList, @NonNull FrameLayout flRecommendScene,
      @NonNull ImageView ivGuide, @NonNull ImageView ivGuideClose, @NonNull ImageView ivSortMenu,
      @NonNull LinearLayout llSort, @NonNull NestedScrollView nsvScroller,
      @NonNull RelativeLayout rlGuide, @NonNull RecyclerView rvSceneDefault,
      @NonNull TextView tvNoLoad, @NonNull TextView tvTabName,
      @NonNull VEmptyPage vepRecommendReload, @NonNull VTabSegment vtsSort) {
    this.rootView = rootView;
    this.elList = elList;
    this.flRecommendScene = flRecommendScene;
    this.ivGuide = ivGuide;
    this.ivGuideClose = ivGuideClose;
    this.ivSortMenu = ivSortMenu;
    this.llSort = llSort;
    this.nsvScroller = nsvScroller;
    this.rlGuide = rlGuide;
    this.rvSceneDefault = rvSceneDefault;
    this.tvNoLoad = tvNoLoad;
    this.tvTabName = tvTabName;
    this.vepRecommendReload = vepRecommendReload;
    this.vtsSort = vtsSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the inflater build layout parameters
    // suited to that parent without adding the view yet; adding happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_scene_default, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable, but a true attachToParent combined with a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneDefaultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failed lookup. Any null breaks out to the error
    // path, and reaching the return means all thirteen were found. Because lookups follow
    // declaration order, if both iv_guide and vts_sort are absent, only iv_guide is reported.
    missingId: {
      id = R.id.el_list;
      NestedExpandableListView elList = rootView.findViewById(id);
      if (elList == null) {
        break missingId;
      }

      id = R.id.fl_recommend_scene;
      FrameLayout flRecommendScene = rootView.findViewById(id);
      if (flRecommendScene == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide_close;
      ImageView ivGuideClose = rootView.findViewById(id);
      if (ivGuideClose == null) {
        break missingId;
      }

      id = R.id.iv_sort_menu;
      ImageView ivSortMenu = rootView.findViewById(id);
      if (ivSortMenu == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = rootView.findViewById(id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.nsv_scroller;
      NestedScrollView nsvScroller = rootView.findViewById(id);
      if (nsvScroller == null) {
        break missingId;
      }

      id = R.id.rl_guide;
      RelativeLayout rlGuide = rootView.findViewById(id);
      if (rlGuide == null) {
        break missingId;
      }

      id = R.id.rv_scene_default;
      RecyclerView rvSceneDefault = rootView.findViewById(id);
      if (rvSceneDefault == null) {
        break missingId;
      }

      id = R.id.tv_no_load;
      TextView tvNoLoad = rootView.findViewById(id);
      if (tvNoLoad == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.vep_recommend_reload;
      VEmptyPage vepRecommendReload = rootView.findViewById(id);
      if (vepRecommendReload == null) {
        break missingId;
      }

      id = R.id.vts_sort;
      VTabSegment vtsSort = rootView.findViewById(id);
      if (vtsSort == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after every lookup has succeeded, so a missing child
      // is reported before a wrong root type would be.
      return new FragmentSceneDefaultBinding((LinearLayout) rootView, elList, flRecommendScene,
          ivGuide, ivGuideClose, ivSortMenu, llSort, nsvScroller, rlGuide, rvSceneDefault, tvNoLoad,
          tvTabName, vepRecommendReload, vtsSort);
    }
    // getResourceName turns the numeric id into a full name of the form package:type/entry, so the
    // message names the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
