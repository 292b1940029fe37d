/*
 * Looks up the guide activity's views by resource id and stores them in its fields, and sends taps
 * on the next-step view to next_stepClick through a debouncing listener. unbind undoes all of
 * this, so it pairs with exactly one constructor call. ButterKnife's required-view lookups throw
 * if an id is missing from the layout.
 */
package com.mimemex.viomidevice.block.connectnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class CameraConfigGuide4Activity_ViewBinding implements Unbinder {
  private CameraConfigGuide4Activity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View nextStepView;

  public CameraConfigGuide4Activity_ViewBinding(CameraConfigGuide4Activity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CameraConfigGuide4Activity_ViewBinding(final CameraConfigGuide4Activity target,
      View source) {
    this.target = target;

    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'next_stepClick'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    nextStepView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps calls next_stepClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next_stepClick();
      }
    });
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.rlConnecting = Utils.findRequiredViewAsType(source, R.id.rl_connecting, "field 'rlConnecting'", RelativeLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraConfigGuide4Activity target = this.target;
    // A second unbind call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
    target.nextStep = null;
    target.ivGuide = null;
    target.rlConnecting = null;
    target.tvCountDown = null;

    // Removing the listener stops the anonymous class, which holds the target, from outliving the
    // activity through the view.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
