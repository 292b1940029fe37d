/*
 * Wires VIOTControlTestActivity4's button and tip text to views under the given layout root, on
 * top of the parent binding. Taps on the button reach bt_openClick through a debouncing listener.
 * unbind clears the fields and the listener and then defers to the parent.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class VIOTControlTestActivity4_ViewBinding extends BaseVIOTControlTestActivity_ViewBinding {
  private VIOTControlTestActivity4 target;

  private View ivBtnView;

  public VIOTControlTestActivity4_ViewBinding(VIOTControlTestActivity4 target) {
    this(target, target.getWindow().getDecorView());
  }

  public VIOTControlTestActivity4_ViewBinding(final VIOTControlTestActivity4 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_btn, "field 'ivBtn' and method 'bt_openClick'");
    target.ivBtn = Utils.castView(view, R.id.iv_btn, "field 'ivBtn'", ImageView.class);
    // Kept so that unbind can still detach the click listener after the target's own field has
    // been cleared.
    ivBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_openClick();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    VIOTControlTestActivity4 target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBtn = null;
    target.tvTip = null;

    ivBtnView.setOnClickListener(null);
    ivBtnView = null;

    super.unbind();
  }
}
