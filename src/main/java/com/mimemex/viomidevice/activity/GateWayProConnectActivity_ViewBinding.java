/*
 * Connects the eight annotated view fields of GateWayProConnectActivity to views in its layout,
 * and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view; the two-argument one searches any given root view. Each lookup throws if the id is
 * missing or the view has another type, and the field name is given for the error message.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.commonviomi.widget.ProgressWheel;
import com.mimemex.viomidevice.R;

public class GateWayProConnectActivity_ViewBinding implements Unbinder {
  private GateWayProConnectActivity target;

  public GateWayProConnectActivity_ViewBinding(GateWayProConnectActivity target) {
    // Delegates with the decor view as the root, so the layout must already be set on the activity
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public GateWayProConnectActivity_ViewBinding(GateWayProConnectActivity target, View source) {
    this.target = target;

    target.bleConnectctTip = Utils.findRequiredViewAsType(source, R.id.ble_connectct_tip, "field 'bleConnectctTip'", TextView.class);
    target.connectProgressView = Utils.findRequiredViewAsType(source, R.id.connect_progress_view, "field 'connectProgressView'", ProgressWheel.class);
    target.resultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'resultImage'", ImageView.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", TextView.class);
    target.buttonNextTips = Utils.findRequiredViewAsType(source, R.id.button_next_tips, "field 'buttonNextTips'", CheckBox.class);
    target.buttonNextTips2 = Utils.findRequiredViewAsType(source, R.id.button_next_tips2, "field 'buttonNextTips2'", CheckBox.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", TextView.class);
    target.buttonRetry = Utils.findRequiredViewAsType(source, R.id.button_retry, "field 'buttonRetry'", TextView.class);
  }

  @Override
  public void unbind() {
    GateWayProConnectActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, so this binding cannot be used
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.bleConnectctTip = null;
    target.connectProgressView = null;
    target.resultImage = null;
    target.buttonCancel = null;
    target.buttonNextTips = null;
    target.buttonNextTips2 = null;
    target.buttonNext = null;
    target.buttonRetry = null;
  }
}
