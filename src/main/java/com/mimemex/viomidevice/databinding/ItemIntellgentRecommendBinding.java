/*
 * Binds the item_intellgent_recommend layout: a ConstraintLayout root holding a RecyclerView and a
 * TextView. bind resolves rv_recommend_scene and then tv_recommend_scene. The first one not found
 * ends the label block, and its resource name goes into a NullPointerException message.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemIntellgentRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRecommendScene;

  @NonNull
  public final TextView tvRecommendScene;

  private ItemIntellgentRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRecommendScene, @NonNull TextView tvRecommendScene) {
    this.rootView = rootView;
    this.rvRecommendScene = rvRecommendScene;
    this.tvRecommendScene = tvRecommendScene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntellgentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntellgentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without adding it. addView attaches it only when attachToParent is true, and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.item_intellgent_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntellgentRecommendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_recommend_scene;
      // The RecyclerView is only located here; this binding sets no adapter or layout manager on
      // it.
      RecyclerView rvRecommendScene = (RecyclerView) rootView.findViewById(id);
      if (rvRecommendScene == null) {
        break missingId;
      }

      id = R.id.tv_recommend_scene;
      TextView tvRecommendScene = (TextView) rootView.findViewById(id);
      if (tvRecommendScene == null) {
        break missingId;
      }

      return new ItemIntellgentRecommendBinding((ConstraintLayout) rootView, rvRecommendScene,
          tvRecommendScene);
    }
    // This line is reached only by a break, after id was set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
