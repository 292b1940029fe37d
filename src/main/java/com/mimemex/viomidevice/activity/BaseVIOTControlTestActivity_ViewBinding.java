/*
 * Binds BaseVIOTControlTestActivity's upgrade button and firmware label. Button taps are routed to
 * bt_upgradeClick through ButterKnife's DebouncingOnClickListener, which drops taps arriving too
 * close together. The button view is kept in its own field so unbind can detach the click
 * listener. unbind nulls the target first, so a second call throws.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class BaseVIOTControlTestActivity_ViewBinding implements Unbinder {
  private BaseVIOTControlTestActivity target;

  private View view2931;

  public BaseVIOTControlTestActivity_ViewBinding(BaseVIOTControlTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseVIOTControlTestActivity_ViewBinding(final BaseVIOTControlTestActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the exception for a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.bt_upgrade, "field 'btUpgrade' and method 'bt_upgradeClick'");
    target.btUpgrade = Utils.castView(view, R.id.bt_upgrade, "field 'btUpgrade'", Button.class);
    view2931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_upgradeClick();
      }
    });
    target.tvFirmWare = Utils.findRequiredViewAsType(source, R.id.tv_firmware, "field 'tvFirmWare'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseVIOTControlTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btUpgrade = null;
    target.tvFirmWare = null;

    view2931.setOnClickListener(null);
    view2931 = null;
  }
}
