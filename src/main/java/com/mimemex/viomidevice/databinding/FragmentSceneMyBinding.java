/*
 * Binds one inflated fragment_scene_my layout: a RelativeLayout root plus eleven children, among
 * them a plain View, two LinearLayouts, a NestedScrollView, a RecyclerView, four TextViews and two
 * VEmptyPage widgets. inflate creates the view tree and adds it to a parent only when asked. bind
 * then checks every child and is the only path to the private constructor, so no field of a built
 * instance is null.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VEmptyPage;

public final class FragmentSceneMyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so whatever widget type sits at divider_delete is accepted and only
   * its presence is checked.
   */
  @NonNull
  public final View dividerDelete;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llScene;

  @NonNull
  public final NestedScrollView nsvScroller;

  @NonNull
  public final RecyclerView rvSceneOnekey;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvSceneGuide;

  @NonNull
  public final TextView tvTip;

  /**
   * vepEmpty and vepMyReload share one type and are told apart only by their ids, vep_empty and
   * vep_my_reload; swapping those ids in the layout would silently swap the two fields.
   */
  @NonNull
  public final VEmptyPage vepEmpty;

  @NonNull
  public final VEmptyPage vepMyReload;

  private FragmentSceneMyBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerDelete, @NonNull LinearLayout llDelete, @NonNull LinearLayout llScene,
      @NonNull NestedScrollView nsvScroller, @NonNull RecyclerView rvSceneOnekey,
      @NonNull TextView tvDelete, @NonNull TextView tvDeviceNumber,
      @NonNull TextView tvSceneGuide, @NonNull TextView tvTip, @NonNull VEmptyPage vepEmpty,
      @NonNull VEmptyPage vepMyReload) {
    this.rootView = rootView;
    this.dividerDelete = dividerDelete;
    this.llDelete = llDelete;
    this.llScene = llScene;
    this.nsvScroller = nsvScroller;
    this.rvSceneOnekey = rvSceneOnekey;
    this.tvDelete = tvDelete;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvSceneGuide = tvSceneGuide;
    this.tvTip = tvTip;
    this.vepEmpty = vepEmpty;
    this.vepMyReload = vepMyReload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent-specific layout
    // parameters yet keeps it detached, so the return value is the RelativeLayout that bind casts.
    View root = inflater.inflate(R.layout.fragment_scene_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneMyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each of the eleven lookups overwrites id before it runs, so on a break id names exactly the
    // first child not found; e.g. with tv_tip missing, vep_empty and vep_my_reload are not
    // searched.
    missingId: {
      id = R.id.divider_delete;
      View dividerDelete = rootView.findViewById(id);
      if (dividerDelete == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_scene;
      LinearLayout llScene = rootView.findViewById(id);
      if (llScene == null) {
        break missingId;
      }

      id = R.id.nsv_scroller;
      NestedScrollView nsvScroller = rootView.findViewById(id);
      if (nsvScroller == null) {
        break missingId;
      }

      id = R.id.rv_scene_onekey;
      RecyclerView rvSceneOnekey = rootView.findViewById(id);
      if (rvSceneOnekey == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = rootView.findViewById(id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_scene_guide;
      TextView tvSceneGuide = rootView.findViewById(id);
      if (tvSceneGuide == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vep_empty;
      VEmptyPage vepEmpty = rootView.findViewById(id);
      if (vepEmpty == null) {
        break missingId;
      }

      id = R.id.vep_my_reload;
      VEmptyPage vepMyReload = rootView.findViewById(id);
      if (vepMyReload == null) {
        break missingId;
      }

      // Reached only when all eleven children were found; the RelativeLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new FragmentSceneMyBinding((RelativeLayout) rootView, dividerDelete, llDelete,
          llScene, nsvScroller, rvSceneOnekey, tvDelete, tvDeviceNumber, tvSceneGuide, tvTip,
          vepEmpty, vepMyReload);
    }
    // The exception carries the resource name of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
