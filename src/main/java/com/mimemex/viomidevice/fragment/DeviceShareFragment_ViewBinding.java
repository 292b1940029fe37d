/*
 * Sets the fragment's list and empty-text fields from its inflated view. unbind sets both back to
 * null.
 */
package com.mimemex.viomidevice.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

/**
 * Binds the family/device list and the empty text of DeviceShareFragment (fragment_share_list).
 */
public class DeviceShareFragment_ViewBinding implements Unbinder {
  private DeviceShareFragment target;

  public DeviceShareFragment_ViewBinding(DeviceShareFragment target, View source) {
    // The binding keeps target only until unbind.
    this.target = target;

    // Throws if rv_share is missing or is not a RecyclerView.
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, a repeated unbind throws.
    this.target = null;

    target.rvShare = null;
    target.tvEmpty = null;
  }
}
