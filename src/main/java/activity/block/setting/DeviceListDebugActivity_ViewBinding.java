/*
 * Binds the debug screen's single list view into its field and clears it on unbind; a second
 * unbind throws because target is already null.
 */
package activity.block.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class DeviceListDebugActivity_ViewBinding implements Unbinder {
  private DeviceListDebugActivity target;

  public DeviceListDebugActivity_ViewBinding(DeviceListDebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListDebugActivity_ViewBinding(DeviceListDebugActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a ListView.
    target.lvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'lvDevices'", ListView.class);
  }

  @Override
  public void unbind() {
    DeviceListDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDevices = null;
  }
}
