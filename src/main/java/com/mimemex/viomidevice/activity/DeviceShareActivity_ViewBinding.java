/*
 * Binds DeviceShareActivity's views into its fields and attaches its invite click handler, then
 * undoes both on unbind. The constructor resolves each required id in the source view, which is
 * the decor view by default. The invite view is kept in a field of its own, so unbind can detach
 * its listener after the activity's fields are nulled. A second unbind throws.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class DeviceShareActivity_ViewBinding implements Unbinder {
  private DeviceShareActivity target;

  /**
   * Kept apart from target.tvInvite because the target's fields are nulled first in unbind, yet
   * the listener still has to be removed afterwards.
   */
  private View tvInviteView;

  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous click listener below can call back into it.
   */
  public DeviceShareActivity_ViewBinding(final DeviceShareActivity target, View source) {
    this.target = target;

    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvPhoneShare = Utils.findRequiredViewAsType(source, R.id.tv_phone_share, "field 'tvPhoneShare'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    // The view is fetched untyped and then cast. One instance both fills tvInvite and receives the
    // listener, and the error text names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'tv_inviteClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    // ButterKnife's DebouncingOnClickListener ignores extra clicks that arrive in quick
    // succession, so rapid taps trigger one account lookup rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_inviteClick();
      }
    });
    target.llOtherWay = Utils.findRequiredViewAsType(source, R.id.ll_other_way, "field 'llOtherWay'", LinearLayout.class);
    target.llShareWxQrcode = Utils.findRequiredViewAsType(source, R.id.ll_share_wx_qrcode, "field 'llShareWxQrcode'", LinearLayout.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    target.tvShareWx = Utils.findRequiredViewAsType(source, R.id.tv_share_wx, "field 'tvShareWx'", TextView.class);
    target.tvShareQrcode = Utils.findRequiredViewAsType(source, R.id.tv_share_qrcode, "field 'tvShareQrcode'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceShareActivity target = this.target;
    // Nulling the target before clearing makes a second unbind fail here rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
    target.tvPhoneShare = null;
    target.etAccount = null;
    target.tvInvite = null;
    target.llOtherWay = null;
    target.llShareWxQrcode = null;
    target.rvPerson = null;
    target.tvShareWx = null;
    target.tvShareQrcode = null;

    // Detaching the listener stops it from calling tv_inviteClick on a target whose bindings are
    // cleared.
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
