/*
 * Wires the registration screen's two text views and next button into the activity's fields and
 * click handler, and clears all of them on unbind. A single lookup binds the next button both as
 * the nextStep field and as the click target.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class CameraConfigGuide2Activity_ViewBinding implements Unbinder {
  private CameraConfigGuide2Activity target;

  private View view7f090246;

  @UiThread
  public CameraConfigGuide2Activity_ViewBinding(CameraConfigGuide2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraConfigGuide2Activity_ViewBinding(final CameraConfigGuide2Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    // One lookup serves both the field cast and the listener, so the error message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'next_stepClick'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    // Held separately so unbind can remove the listener after the target's fields are nulled.
    view7f090246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next_stepClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, while a repeated
    // unbind still sees null and throws.
    CameraConfigGuide2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the activity from pointing at detached views.
    target.tvDeviceName = null;
    target.tvDeviceId = null;
    target.nextStep = null;

    view7f090246.setOnClickListener(null);
    view7f090246 = null;
  }
}
