/*
 * Binds one inflated fragment_device_accept layout to typed references for its RelativeLayout root
 * and four child views. Both inflate overloads end in bind, which is the only caller of the
 * private constructor. bind checks all four children before building anything, so a binding either
 * holds every view or is never created.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class FragmentDeviceAcceptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView lvShare;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final AppCompatTextView tvBottomTips;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private FragmentDeviceAcceptBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView lvShare, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull AppCompatTextView tvBottomTips, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.lvShare = lvShare;
    this.srlRefresh = srlRefresh;
    this.tvBottomTips = tvBottomTips;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflated root gets no layout parameters from any
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's own root, which bind needs;
    // when attachToParent is true the addView below does the attaching, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_device_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceAcceptBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null jumps out of this block past the return; if
    // tv_bottom_tips is absent, for example, tv_empty is never searched and tv_bottom_tips is the
    // one reported.
    missingId: {
      id = R.id.lv_share;
      RecyclerView lvShare = rootView.findViewById(id);
      if (lvShare == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      AppCompatTextView tvBottomTips = rootView.findViewById(id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentDeviceAcceptBinding((RelativeLayout) rootView, lvShare, srlRefresh,
          tvBottomTips, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
