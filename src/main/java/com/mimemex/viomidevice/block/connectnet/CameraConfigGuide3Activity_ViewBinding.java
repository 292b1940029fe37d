/*
 * Binds the QR image view and the next button of the QR screen into the activity, routes button
 * clicks to next_stepClick, and on unbind clears the fields and the listener. All lookups use the
 * given source view, which defaults to the decor view.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class CameraConfigGuide3Activity_ViewBinding implements Unbinder {
  private CameraConfigGuide3Activity target;

  private View view7f090246;

  @UiThread
  public CameraConfigGuide3Activity_ViewBinding(CameraConfigGuide3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraConfigGuide3Activity_ViewBinding(final CameraConfigGuide3Activity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an ImageView.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'next_stepClick'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    // Retained for unbind, which nulls the target's nextStep field before removing the listener.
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
    CameraConfigGuide3Activity target = this.target;
    // Guards against a double unbind; the local copy allows clearing fields after the target is
    // detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.nextStep = null;

    // Removing the listener keeps a late click from calling into a finished activity.
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
  }
}
