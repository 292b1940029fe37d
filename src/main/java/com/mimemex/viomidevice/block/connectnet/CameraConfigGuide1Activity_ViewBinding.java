/*
 * Binds the scan step's next button to next_stepClick and releases it on unbind; the activity's
 * decor view is the lookup root when no other source is given.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class CameraConfigGuide1Activity_ViewBinding implements Unbinder {
  private CameraConfigGuide1Activity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View view7f090246;

  @UiThread
  public CameraConfigGuide1Activity_ViewBinding(CameraConfigGuide1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraConfigGuide1Activity_ViewBinding(final CameraConfigGuide1Activity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.next_step, "method 'next_stepClick'");
    view7f090246 = view;
    // The debouncing listener collapses rapid repeated clicks into one call, so the scanner is not
    // launched twice.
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
    // A second unbind throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090246.setOnClickListener(null);
    view7f090246 = null;
  }
}
