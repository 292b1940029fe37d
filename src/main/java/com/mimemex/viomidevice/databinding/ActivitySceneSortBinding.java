/*
 * Binds the views of the activity_scene_sort layout to typed final fields, so callers can reach
 * them without doing their own lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up twenty-one child views by id in a fixed order and builds the
 * instance only when every one is found. The first lookup that returns null stops the search, and
 * bind throws a NullPointerException naming that id's resource, so a binding never holds a null
 * field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

/**
 * Holds the root and the child views that bind finds once. All fields are final, so a fresh view
 * tree needs a new binding from bind or inflate.
 */
public final class ActivitySceneSortBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSave;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final LinearLayout llAddThen;

  @NonNull
  public final LinearLayout llSetIf;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final RelativeLayout rlSetTime;

  @NonNull
  public final RecyclerView rvIf;

  @NonNull
  public final RecyclerView rvThen;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvExecuteTime;

  @NonNull
  public final TextView tvIf;

  @NonNull
  public final TextView tvMore2;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSceneTip;

  @NonNull
  public final TextView tvSceneType;

  @NonNull
  public final TextView tvSetIfTip;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTimes;

  /**
   * Declared as plain View, so any widget class carrying the view1 or view2 id satisfies the
   * lookup.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which passes views it has already checked to be
   * non-null. The arguments follow the field order.
   */
  private ActivitySceneSortBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flSave,
      @NonNull ImageView ivBg, @NonNull ImageView ivDeviceIcon, @NonNull LinearLayout llAddThen,
      @NonNull LinearLayout llSetIf, @NonNull RelativeLayout rlBg, @NonNull RelativeLayout rlSetTime,
      @NonNull RecyclerView rvIf, @NonNull RecyclerView rvThen, @NonNull TextView tvBack,
      @NonNull TextView tvExecuteTime, @NonNull TextView tvIf, @NonNull TextView tvMore2,
      @NonNull TextView tvSave, @NonNull TextView tvSceneTip, @NonNull TextView tvSceneType,
      @NonNull TextView tvSetIfTip, @NonNull TextView tvTimeTitle, @NonNull TextView tvTimes,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.flSave = flSave;
    this.ivBg = ivBg;
    this.ivDeviceIcon = ivDeviceIcon;
    this.llAddThen = llAddThen;
    this.llSetIf = llSetIf;
    this.rlBg = rlBg;
    this.rlSetTime = rlSetTime;
    this.rvIf = rvIf;
    this.rvThen = rvThen;
    this.tvBack = tvBack;
    this.tvExecuteTime = tvExecuteTime;
    this.tvIf = tvIf;
    this.tvMore2 = tvMore2;
    this.tvSave = tvSave;
    this.tvSceneTip = tvSceneTip;
    this.tvSceneType = tvSceneType;
    this.tvSetIfTip = tvSetIfTip;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTimes = tvTimes;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, already cast to RelativeLayout, which meets the
    // ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static ActivitySceneSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from a container and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Passing false keeps the
    // inflater from adding the view; the add happens below only if asked.
    View root = inflater.inflate(R.layout.activity_scene_sort, parent, false);
    // When attachToParent is true, the caller must supply a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind on the fresh tree makes a layout that lacks any required id fail here, rather
    // than when a field is first used.
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on a break id names the missing view. For example,
    // if iv_bg is absent, fl_save is found, id becomes R.id.iv_bg, that lookup returns null, and
    // the break carries R.id.iv_bg to the throw.
    missingId: {
      id = R.id.fl_save;
      // findViewById searches the root and its descendants. A view with this id but a different
      // class fails the assignment cast with ClassCastException, not through the missing-id path.
      FrameLayout flSave = rootView.findViewById(id);
      if (flSave == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = rootView.findViewById(id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_then;
      LinearLayout llAddThen = rootView.findViewById(id);
      if (llAddThen == null) {
        break missingId;
      }

      id = R.id.ll_set_if;
      LinearLayout llSetIf = rootView.findViewById(id);
      if (llSetIf == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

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

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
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

      id = R.id.tv_more2;
      TextView tvMore2 = rootView.findViewById(id);
      if (tvMore2 == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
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

      id = R.id.tv_set_if_tip;
      TextView tvSetIfTip = rootView.findViewById(id);
      if (tvSetIfTip == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = rootView.findViewById(id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = rootView.findViewById(id);
      if (tvTimes == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivitySceneSortBinding((RelativeLayout) rootView, flSave, ivBg, ivDeviceIcon,
          llAddThen, llSetIf, rlBg, rlSetTime, rvIf, rvThen, tvBack, tvExecuteTime, tvIf, tvMore2,
          tvSave, tvSceneTip, tvSceneType, tvSetIfTip, tvTimeTitle, tvTimes, view1, view2);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The prefix plus that resource name is the only place the missing id appears in the error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
