/*
 * Looks up the Wi-Fi activity's four annotated views by id and assigns them to its fields,
 * throwing if any id is missing from the layout. unbind nulls those fields again and may run only
 * once. No listeners are set here; the activity attaches its own.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class CameraConfigWifiActivity_ViewBinding implements Unbinder {
  private CameraConfigWifiActivity target;

  public CameraConfigWifiActivity_ViewBinding(CameraConfigWifiActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public CameraConfigWifiActivity_ViewBinding(CameraConfigWifiActivity target, View source) {
    this.target = target;

    target.mWifiNameEdit = Utils.findRequiredViewAsType(source, R.id.wifi_ssid_edit, "field 'mWifiNameEdit'", EditText.class);
    target.mWifiPswEdit = Utils.findRequiredViewAsType(source, R.id.wifi_psw_edit, "field 'mWifiPswEdit'", EditText.class);
    target.mPasswordShowView = Utils.findRequiredViewAsType(source, R.id.show_psw_view, "field 'mPasswordShowView'", TextView.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mNextButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraConfigWifiActivity target = this.target;
    // Repeated unbind calls throw, which shows when an unbinder is released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiNameEdit = null;
    target.mWifiPswEdit = null;
    target.mPasswordShowView = null;
    target.mNextButton = null;
  }
}
