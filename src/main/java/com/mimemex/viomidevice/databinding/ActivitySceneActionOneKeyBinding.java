/*
 * Binds the one-key scene action layout: two RecyclerViews, a nested title binding and a TextView
 * under a RelativeLayout root. Inflating always routes through bind, which resolves the children
 * in declaration order. The nested title binding is built as soon as its view is found, and the
 * first missing id ends the lookup with an exception naming it.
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

public final class ActivitySceneActionOneKeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvCommon;

  @NonNull
  public final RecyclerView rvDisableScene;

  /**
   * Not a view but a SceneCommonTitleBinding created from the view with the title id.
   */
  @NonNull
  public final SceneCommonTitleBinding title;

  @NonNull
  public final TextView tvDisableScene;

  private ActivitySceneActionOneKeyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvCommon, @NonNull RecyclerView rvDisableScene,
      @NonNull SceneCommonTitleBinding title, @NonNull TextView tvDisableScene) {
    this.rootView = rootView;
    this.rvCommon = rvCommon;
    this.rvDisableScene = rvDisableScene;
    this.title = title;
    this.tvDisableScene = tvDisableScene;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneActionOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneActionOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_scene_action_one_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneActionOneKeyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_common;
      RecyclerView rvCommon = (RecyclerView) rootView.findViewById(id);
      if (rvCommon == null) {
        break missingId;
      }

      id = R.id.rv_disable_scene;
      RecyclerView rvDisableScene = (RecyclerView) rootView.findViewById(id);
      if (rvDisableScene == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Built between lookups, so a missing tv_disable_scene still throws after this binding
      // exists.
      SceneCommonTitleBinding binding_title = SceneCommonTitleBinding.bind(title);

      id = R.id.tv_disable_scene;
      TextView tvDisableScene = (TextView) rootView.findViewById(id);
      if (tvDisableScene == null) {
        break missingId;
      }

      return new ActivitySceneActionOneKeyBinding((RelativeLayout) rootView, rvCommon,
          rvDisableScene, binding_title, tvDisableScene);
    }
    // Example: with rv_common present but rv_disable_scene absent, id stays at
    // R.id.rv_disable_scene, that name appears in the message, and title and tv_disable_scene are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
