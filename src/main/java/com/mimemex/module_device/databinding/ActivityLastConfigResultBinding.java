/*
 * Binds the activity_last_config_result layout, whose only required child is the RecyclerView
 * rv_list beneath a ConstraintLayout root. inflate delegates to bind, which throws a
 * NullPointerException naming rv_list if it is absent.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ActivityLastConfigResultBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvList;

  private ActivityLastConfigResultBinding(ConstraintLayout rootView, RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLastConfigResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLastConfigResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so root is the layout itself, then adds it to parent only when
    // asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_last_config_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view tree can be bound this way, as long as its root is a ConstraintLayout with rv_list
   * somewhere below it.
   */
  public static ActivityLastConfigResultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityLastConfigResultBinding((ConstraintLayout) rootView, rvList);
    }
    // Only rv_list is ever assigned to id, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
