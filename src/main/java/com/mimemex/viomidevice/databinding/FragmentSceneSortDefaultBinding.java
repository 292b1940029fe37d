/*
 * Binds the fragment_scene_sort_default layout, whose NestedScrollView root holds a single
 * required RecyclerView. inflate creates the tree, attaches it only when asked, and passes the
 * root to bind. bind builds the binding only when that RecyclerView is found.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class FragmentSceneSortDefaultBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvSceneSortDefault;

  private FragmentSceneSortDefaultBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvSceneSortDefault) {
    this.rootView = rootView;
    this.rvSceneSortDefault = rvSceneSortDefault;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneSortDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneSortDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the NestedScrollView itself comes back for bind, even when
    // parent is given.
    View root = inflater.inflate(R.layout.fragment_scene_sort_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneSortDefaultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // With a single lookup, the only failure this block can report is a missing
    // rv_scene_sort_default.
    missingId: {
      id = R.id.rv_scene_sort_default;
      RecyclerView rvSceneSortDefault = rootView.findViewById(id);
      if (rvSceneSortDefault == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a NestedScrollView raises
      // ClassCastException only once the child has been found.
      return new FragmentSceneSortDefaultBinding((NestedScrollView) rootView, rvSceneSortDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
