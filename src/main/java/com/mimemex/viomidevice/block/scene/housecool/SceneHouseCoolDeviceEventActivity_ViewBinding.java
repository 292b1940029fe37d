/*
 * Assigns the activity's action list view from its layout, using the window's decor view when no
 * source view is given. unbind nulls the field again and throws if it runs a second time.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class SceneHouseCoolDeviceEventActivity_ViewBinding implements Unbinder {
  private SceneHouseCoolDeviceEventActivity target;

  public SceneHouseCoolDeviceEventActivity_ViewBinding(
      SceneHouseCoolDeviceEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceneHouseCoolDeviceEventActivity_ViewBinding(
      SceneHouseCoolDeviceEventActivity target, View source) {
    this.target = target;

    target.lvAction = Utils.findRequiredViewAsType(source, R.id.lv_action, "field 'lvAction'", ListView.class);
  }

  @Override
  public void unbind() {
    SceneHouseCoolDeviceEventActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAction = null;
  }
}
