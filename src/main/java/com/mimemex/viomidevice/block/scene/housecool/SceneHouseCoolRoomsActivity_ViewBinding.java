/*
 * Looks up the room list and the tip text in the activity's view tree and stores them in its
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
 * Binds the room list and the tip of SceneHouseCoolRoomsActivity (activity_common_list_tip).
 */
public class SceneHouseCoolRoomsActivity_ViewBinding implements Unbinder {
  private SceneHouseCoolRoomsActivity target;

  public SceneHouseCoolRoomsActivity_ViewBinding(SceneHouseCoolRoomsActivity target) {
    // Views come from the window's decor view, so the activity's layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SceneHouseCoolRoomsActivity_ViewBinding(SceneHouseCoolRoomsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneHouseCoolRoomsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After target is cleared, a repeated unbind throws "Bindings already cleared."
    this.target = null;

    target.rvList = null;
    target.tvTip = null;
  }
}
