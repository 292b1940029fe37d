/*
 * Binds DeviceShareManagerActivity's five views by looking up their ids under a root view; the
 * one-argument constructor uses the activity window's decor view as that root. unbind sets those
 * fields back to null and drops its reference to the activity.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class DeviceShareManagerActivity_ViewBinding implements Unbinder {
  private DeviceShareManagerActivity target;

  public DeviceShareManagerActivity_ViewBinding(DeviceShareManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareManagerActivity_ViewBinding(DeviceShareManagerActivity target, View source) {
    this.target = target;

    target.lvSharePersons = Utils.findRequiredViewAsType(source, R.id.lv_share_persons, "field 'lvSharePersons'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.tvShareUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_share_user_number, "field 'tvShareUserNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceShareManagerActivity target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSharePersons = null;
    target.tvEmpty = null;
    target.srlRefresh = null;
    target.llList = null;
    target.tvShareUserNumber = null;
  }
}
