/*
 * Looks up the tip text and the device list in the activity's view tree and stores them in its
 * fields. unbind sets those fields back to null.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

/**
 * Binds the tip and the device list of SceneHouseCoolDevicesActivity (activity_common_list_tip).
 */
public class SceneHouseCoolDevicesActivity_ViewBinding implements Unbinder {
  private SceneHouseCoolDevicesActivity target;

  public SceneHouseCoolDevicesActivity_ViewBinding(SceneHouseCoolDevicesActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public SceneHouseCoolDevicesActivity_ViewBinding(SceneHouseCoolDevicesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so a
    // changed layout fails at binding time.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneHouseCoolDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails.
    this.target = null;

    target.tvTip = null;
    target.rvList = null;
  }
}
