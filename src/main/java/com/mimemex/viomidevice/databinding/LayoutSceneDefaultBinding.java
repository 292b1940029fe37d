/*
 * Binds layout_scene_default, whose root is a NestedScrollView, to ten typed fields: two images, a
 * time row, two RecyclerViews and four text views, with nsvScene being the root itself. inflate
 * builds the tree and passes the root to bind, which looks up the nine children by id in a fixed
 * order and throws NullPointerException naming the first one absent. A constructed binding
 * therefore always holds all fields non-null, and nsvScene and getRoot() return the same object.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class LayoutSceneDefaultBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLocalSceneFlag;

  @NonNull
  public final NestedScrollView nsvScene;

  @NonNull
  public final RelativeLayout rlSetTime;

  @NonNull
  public final RecyclerView rvIf;

  @NonNull
  public final RecyclerView rvThen;

  @NonNull
  public final TextView tvExecuteTime;

  @NonNull
  public final TextView tvIf;

  @NonNull
  public final TextView tvSceneTip;

  @NonNull
  public final TextView tvSceneType;

  private LayoutSceneDefaultBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivLocalSceneFlag, @NonNull NestedScrollView nsvScene,
      @NonNull RelativeLayout rlSetTime, @NonNull RecyclerView rvIf, @NonNull RecyclerView rvThen,
      @NonNull TextView tvExecuteTime, @NonNull TextView tvIf, @NonNull TextView tvSceneTip,
      @NonNull TextView tvSceneType) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLocalSceneFlag = ivLocalSceneFlag;
    this.nsvScene = nsvScene;
    this.rlSetTime = rlSetTime;
    this.rvIf = rvIf;
    this.rvThen = rvThen;
    this.tvExecuteTime = tvExecuteTime;
    this.tvIf = tvIf;
    this.tvSceneTip = tvSceneTip;
    this.tvSceneType = tvSceneType;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSceneDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the NestedScrollView root rather than parent, which
    // bind casts; the separate addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scene_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSceneDefaultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Lookups run iv_bg, iv_localScene_flag, rl_set_time, rv_if, rv_then, tv_execute_time, tv_if,
    // tv_scene_tip, tv_scene_type; a break jumps to the throw below. For example, if rl_set_time
    // and tv_if are both missing, lookup stops at rl_set_time and only that name is reported.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_localScene_flag;
      ImageView ivLocalSceneFlag = rootView.findViewById(id);
      if (ivLocalSceneFlag == null) {
        break missingId;
      }

      // The root is not looked up by id, so no break guards it; if it is not a NestedScrollView
      // this throws ClassCastException, but only after the first two lookups have passed.
      NestedScrollView nsvScene = (NestedScrollView) rootView;

      id = R.id.rl_set_time;
      RelativeLayout rlSetTime = rootView.findViewById(id);
      if (rlSetTime == null) {
        break missingId;
      }

      id = R.id.rv_if;
      RecyclerView rvIf = rootView.findViewById(id);
      if (rvIf == null) {
        break missingId;
      }

      id = R.id.rv_then;
      RecyclerView rvThen = rootView.findViewById(id);
      if (rvThen == null) {
        break missingId;
      }

      id = R.id.tv_execute_time;
      TextView tvExecuteTime = rootView.findViewById(id);
      if (tvExecuteTime == null) {
        break missingId;
      }

      id = R.id.tv_if;
      TextView tvIf = rootView.findViewById(id);
      if (tvIf == null) {
        break missingId;
      }

      id = R.id.tv_scene_tip;
      TextView tvSceneTip = rootView.findViewById(id);
      if (tvSceneTip == null) {
        break missingId;
      }

      id = R.id.tv_scene_type;
      TextView tvSceneType = rootView.findViewById(id);
      if (tvSceneType == null) {
        break missingId;
      }

      // nsvScene and the first argument are the same object, so code may use either for scrolling
      // the root.
      return new LayoutSceneDefaultBinding((NestedScrollView) rootView, ivBg, ivLocalSceneFlag,
          nsvScene, rlSetTime, rvIf, rvThen, tvExecuteTime, tvIf, tvSceneTip, tvSceneType);
    }
    // id still holds the value set just before the failed lookup, giving the resource name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
