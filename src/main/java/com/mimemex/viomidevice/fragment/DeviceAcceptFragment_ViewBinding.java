/*
 * Sets four fields of the fragment from its view: the refresh layout, the invitation list, the
 * empty text and the bottom tip. unbind sets all four back to null.
 */
package com.mimemex.viomidevice.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

/**
 * Binds the refresh layout, invitation list, empty text and bottom tip of DeviceAcceptFragment (fragment_device_accept).
 */
public class DeviceAcceptFragment_ViewBinding implements Unbinder {
  private DeviceAcceptFragment target;

  public DeviceAcceptFragment_ViewBinding(DeviceAcceptFragment target, View source) {
    // source is the fragment's view, so this binding can only be created after that view has been
    // inflated.
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so a changed
    // layout fails when binding instead of on first use.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceAcceptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.srlRefresh = null;
    target.rvShare = null;
    target.tvEmpty = null;
    target.tvBottomTip = null;
  }
}
