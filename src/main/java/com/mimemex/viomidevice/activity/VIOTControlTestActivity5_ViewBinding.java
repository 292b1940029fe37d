/*
 * Wires VIOTControlTestActivity5's button, tip text and firmware text to views under the given
 * layout root, after the parent binding has run. Taps on the button reach bt_openClick through a
 * debouncing listener. unbind clears all three fields and the listener, then defers to the parent,
 * and throws if run a second time.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class VIOTControlTestActivity5_ViewBinding extends BaseVIOTControlTestActivity_ViewBinding {
  private VIOTControlTestActivity5 target;

  private View ivBtnView;

  public VIOTControlTestActivity5_ViewBinding(VIOTControlTestActivity5 target) {
    this(target, target.getWindow().getDecorView());
  }

  public VIOTControlTestActivity5_ViewBinding(final VIOTControlTestActivity5 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view reports what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.iv_btn, "field 'ivBtn' and method 'bt_openClick'");
    target.ivBtn = Utils.castView(view, R.id.iv_btn, "field 'ivBtn'", ImageView.class);
    ivBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_openClick();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvFirmWare = Utils.findRequiredViewAsType(source, R.id.tv_firmware, "field 'tvFirmWare'", TextView.class);
  }

  @Override
  public void unbind() {
    VIOTControlTestActivity5 target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBtn = null;
    target.tvTip = null;
    target.tvFirmWare = null;

    ivBtnView.setOnClickListener(null);
    ivBtnView = null;

    super.unbind();
  }
}
