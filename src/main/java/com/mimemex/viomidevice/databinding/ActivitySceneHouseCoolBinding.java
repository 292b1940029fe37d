/*
 * Holds the house cool scene layout's views in final fields: a background RelativeLayout, a
 * RecyclerView, seven TextViews and two VItemView rows. bind finds each by id in declaration
 * order, and the inflate overloads feed it a freshly inflated root. Any missing child ends the
 * lookup with an exception that names that child's id. All eleven children are checked before
 * construction, so a returned binding never holds a null field.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VItemView;

public final class ActivitySceneHouseCoolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id, unlike rootView, which is the view passed to bind itself.
   */
  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final RecyclerView rvThen;

  @NonNull
  public final TextView tvAirName;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvSceneTip;

  @NonNull
  public final TextView tvSceneType;

  @NonNull
  public final TextView tvTip;

  /**
   * Both VItemView fields are cast from the found views, so the layout must use that class under
   * viv_set_time and viv_switch or bind throws ClassCastException.
   */
  @NonNull
  public final VItemView vivSetTime;

  @NonNull
  public final VItemView vivSwitch;

  private ActivitySceneHouseCoolBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlBg, @NonNull RecyclerView rvThen, @NonNull TextView tvAirName,
      @NonNull TextView tvBack, @NonNull TextView tvSave, @NonNull TextView tvSceneName,
      @NonNull TextView tvSceneTip, @NonNull TextView tvSceneType, @NonNull TextView tvTip,
      @NonNull VItemView vivSetTime, @NonNull VItemView vivSwitch) {
    this.rootView = rootView;
    this.rlBg = rlBg;
    this.rvThen = rvThen;
    this.tvAirName = tvAirName;
    this.tvBack = tvBack;
    this.tvSave = tvSave;
    this.tvSceneName = tvSceneName;
    this.tvSceneTip = tvSceneTip;
    this.tvSceneType = tvSceneType;
    this.tvTip = tvTip;
    this.vivSetTime = vivSetTime;
    this.vivSwitch = vivSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneHouseCoolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneHouseCoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching is done by the explicit addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_scene_house_cool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneHouseCoolBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups follow, each updating id first so the error path after the block knows which
    // one failed.
    missingId: {
      id = R.id.rl_bg;
      RelativeLayout rlBg = (RelativeLayout) rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.rv_then;
      RecyclerView rvThen = (RecyclerView) rootView.findViewById(id);
      if (rvThen == null) {
        break missingId;
      }

      id = R.id.tv_air_name;
      TextView tvAirName = (TextView) rootView.findViewById(id);
      if (tvAirName == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = (TextView) rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_scene_tip;
      TextView tvSceneTip = (TextView) rootView.findViewById(id);
      if (tvSceneTip == null) {
        break missingId;
      }

      id = R.id.tv_scene_type;
      TextView tvSceneType = (TextView) rootView.findViewById(id);
      if (tvSceneType == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viv_set_time;
      VItemView vivSetTime = (VItemView) rootView.findViewById(id);
      if (vivSetTime == null) {
        break missingId;
      }

      id = R.id.viv_switch;
      VItemView vivSwitch = (VItemView) rootView.findViewById(id);
      if (vivSwitch == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the root cast needs a RelativeLayout.
      return new ActivitySceneHouseCoolBinding((RelativeLayout) rootView, rlBg, rvThen, tvAirName,
          tvBack, tvSave, tvSceneName, tvSceneTip, tvSceneType, tvTip, vivSetTime, vivSwitch);
    }
    // Example: if only tv_save is missing, the block breaks there with id equal to R.id.tv_save,
    // and the five later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
