/*
 * Binds the views of DeviceSettingActivity's layout into the activity's fields, and clears them
 * again on unbind. The constructor looks up each id inside a source view and stores the result in
 * the matching field. Each lookup is required, so a missing id, or a view of the wrong type, fails
 * at bind time rather than later at first use. unbind() releases every field once; a second call
 * throws.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

/**
 * Holds the bound activity until unbind(); a null target marks the bindings as already cleared.
 */
public class DeviceSettingActivity_ViewBinding implements Unbinder {
  private DeviceSettingActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", Button.class);
    target.rightIconImage = Utils.findRequiredViewAsType(source, R.id.right_icon_image, "field 'rightIconImage'", ImageView.class);
    target.idTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'idTitle'", TextView.class);
    // devideTop is stored as a plain View, so this lookup needs no cast and no type check.
    target.devideTop = Utils.findRequiredView(source, R.id.devide_top, "field 'devideTop'");
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.layoutWifi = Utils.findRequiredViewAsType(source, R.id.layout_wifi, "field 'layoutWifi'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvFerVer = Utils.findRequiredViewAsType(source, R.id.tv_fer_ver, "field 'tvFerVer'", TextView.class);
    target.layoutFerVer = Utils.findRequiredViewAsType(source, R.id.layout_fer_ver, "field 'layoutFerVer'", LinearLayout.class);
    // tvFlid and tvTime are filled from the switch_flid and switch_musk ids and must be Switch
    // views, despite the tv prefix on their names.
    target.tvFlid = Utils.findRequiredViewAsType(source, R.id.switch_flid, "field 'tvFlid'", Switch.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.switch_musk, "field 'tvTime'", Switch.class);
    target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tvStorage'", TextView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.layoutStorge = Utils.findRequiredViewAsType(source, R.id.layout_storge, "field 'layoutStorge'", LinearLayout.class);
    target.layoutAlerm = Utils.findRequiredViewAsType(source, R.id.layout_alerm, "field 'layoutAlerm'", LinearLayout.class);
    target.switchAlerm = Utils.findRequiredViewAsType(source, R.id.switch_alerm, "field 'switchAlerm'", Switch.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a repeated
    // unbind hits the null check and throws instead of running twice.
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree once the bindings
    // are no longer needed.
    target.idBack = null;
    target.rightIcon = null;
    target.rightIconImage = null;
    target.idTitle = null;
    target.devideTop = null;
    target.layoutTitle = null;
    target.tvName = null;
    target.layoutName = null;
    target.tvWifi = null;
    target.layoutWifi = null;
    target.tvDelete = null;
    target.tvFerVer = null;
    target.layoutFerVer = null;
    target.tvFlid = null;
    target.tvTime = null;
    target.tvStorage = null;
    target.tvAlbum = null;
    target.layoutStorge = null;
    target.layoutAlerm = null;
    target.switchAlerm = null;
  }
}
