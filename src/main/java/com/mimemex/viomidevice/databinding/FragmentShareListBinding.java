/*
 * Binds the fragment_share_list layout to typed references for its RelativeLayout root, a
 * RecyclerView and an AppCompatTextView. inflate creates the tree, adds it to parent only when
 * attachToParent is true, and then calls bind. bind checks both children and constructs the
 * binding only when both exist.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class FragmentShareListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private FragmentShareListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvShare,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.rvShare = rvShare;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; with attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // rv_share is searched first, so if both children are missing the exception names rv_share and
    // tv_empty is never looked up.
    missingId: {
      id = R.id.rv_share;
      RecyclerView rvShare = rootView.findViewById(id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentShareListBinding((RelativeLayout) rootView, rvShare, tvEmpty);
    }
    // The resource name makes the message identify the missing id by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
