/*
 * Wires VIOTControlTestActivity's button and tip text to views under the given layout root, on top
 * of the parent binding. Taps on the button reach bt_openClick through a debouncing listener.
 * unbind nulls the fields, detaches the listener and defers to the parent, and may run only once.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class VIOTControlTestActivity_ViewBinding extends BaseVIOTControlTestActivity_ViewBinding {
  private VIOTControlTestActivity target;

  private View ivBtnView;

  public VIOTControlTestActivity_ViewBinding(VIOTControlTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VIOTControlTestActivity_ViewBinding(final VIOTControlTestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_btn, "field 'ivBtn' and method 'bt_openClick'");
    target.ivBtn = Utils.castView(view, R.id.iv_btn, "field 'ivBtn'", ImageView.class);
    // Held separately so the listener can be removed even after target.ivBtn is cleared.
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
    VIOTControlTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBtn = null;
    target.tvTip = null;

    ivBtnView.setOnClickListener(null);
    ivBtnView = null;

    super.unbind();
  }
}
