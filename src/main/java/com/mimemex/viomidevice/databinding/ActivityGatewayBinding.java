/*
 * Binds R.layout.activity_gateway, a RelativeLayout with an empty-state text, a ListView, a
 * SwipeRefreshLayout and an included title bar. inflate builds the tree and calls bind. bind
 * resolves four IDs in order, turns the title bar into a nested binding, and fails at the first ID
 * it cannot find.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gatewayEmpty;

  @NonNull
  public final ListView listDevice;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TitleBarCommonBinding titleBar;

  private ActivityGatewayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView gatewayEmpty, @NonNull ListView listDevice,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TitleBarCommonBinding titleBar) {
    this.rootView = rootView;
    this.gatewayEmpty = gatewayEmpty;
    this.listDevice = listDevice;
    this.srlRefresh = srlRefresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A root inflated this way is attached by addView below rather than by the inflater.
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGatewayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Breaking out of this block skips construction and leaves id at the view that was not found.
    missingId: {
      id = R.id.gateway_empty;
      TextView gatewayEmpty = rootView.findViewById(id);
      if (gatewayEmpty == null) {
        break missingId;
      }

      id = R.id.list_device;
      ListView listDevice = rootView.findViewById(id);
      if (listDevice == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      // Found as a descendant of the root, unlike a layout where the refresh view is the root
      // itself. It is null-checked like the other views.
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The included title bar is taken as a plain View and passed to TitleBarCommonBinding.bind,
      // and the returned binding is what gets stored.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      // Reached only when all four IDs resolve. The cast throws ClassCastException for a root that
      // is not a RelativeLayout.
      return new ActivityGatewayBinding((RelativeLayout) rootView, gatewayEmpty, listDevice,
          srlRefresh, binding_titleBar);
    }
    // Names the missing view by resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
