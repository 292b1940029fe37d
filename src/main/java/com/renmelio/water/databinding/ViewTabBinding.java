/*
 * Binds the view_tab layout into a caller-supplied parent rather than into its own root. inflate
 * adds the layout's children directly to parent and then binds parent itself. getRoot therefore
 * returns that parent, typed as View, and the three ImageViews and one TextView are found beneath
 * it.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ViewTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAct;

  @NonNull
  public final ImageView ivReddot;

  @NonNull
  public final ImageView ivTab;

  @NonNull
  public final TextView tvTab;

  private ViewTabBinding(@NonNull View rootView, @NonNull ImageView ivAct,
      @NonNull ImageView ivReddot, @NonNull ImageView ivTab, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.ivAct = ivAct;
    this.ivReddot = ivReddot;
    this.ivTab = ivTab;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached inflate overload: a parent is required, and the inflated views always end
   * up attached to it.
   */
  @NonNull
  public static ViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. The lookups then search all
    // of parent, so a view already in parent with one of these ids may be returned instead.
    inflater.inflate(R.layout.view_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.iv_act;
      ImageView ivAct = rootView.findViewById(id);
      if (ivAct == null) {
        break missingId;
      }

      id = R.id.iv_reddot;
      ImageView ivReddot = rootView.findViewById(id);
      if (ivReddot == null) {
        break missingId;
      }

      id = R.id.iv_tab;
      ImageView ivTab = rootView.findViewById(id);
      if (ivTab == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = rootView.findViewById(id);
      if (tvTab == null) {
        break missingId;
      }

      // rootView is stored uncast, since the parent can be any View type.
      return new ViewTabBinding(rootView, ivAct, ivReddot, ivTab, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
