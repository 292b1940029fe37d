/*
 * Holds typed references to the views of speech_activity_nearby_wakeup_setting: a VLinearLayout
 * root, RelativeLayouts, a RecyclerView named for rooms, a FrameLayout with an ImageView and
 * TextView named for a menu, and a ViewPager2 named for devices. The inflate overloads build these
 * views from the layout resource, and the bind overloads attach to an existing root. Both go
 * through ViewDataBinding and return this type. Each final field is assigned exactly once in the
 * constructor.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mimemex.devicelib.widget.VLinearLayout;
import com.mimemex.module_speech.R;

public abstract class SpeechActivityNearbyWakeupSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlRoomChange;

  /**
   * The layout's root, taken from slot 0, so it is the same view getRoot returns.
   */
  @NonNull
  public final VLinearLayout rootView;

  @NonNull
  public final RecyclerView rvRooms;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMenu;

  /**
   * Typed only as View, so callers get just the View API unless they cast it.
   */
  @NonNull
  public final View vHomeLine;

  @NonNull
  public final ViewPager2 vpDevices;

  /**
   * rlHome and rlRoomChange share a type, as do tvHome and tvMenu. A call site that swaps either
   * pair still compiles but binds each field to the other's view.
   */
  protected SpeechActivityNearbyWakeupSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flMenu, ImageView ivMenu, RelativeLayout rlHome,
      RelativeLayout rlRoomChange, VLinearLayout rootView, RecyclerView rvRooms, TextView tvHome,
      TextView tvMenu, View vHomeLine, ViewPager2 vpDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMenu = flMenu;
    this.ivMenu = ivMenu;
    this.rlHome = rlHome;
    this.rlRoomChange = rlRoomChange;
    this.rootView = rootView;
    this.rvRooms = rvRooms;
    this.tvHome = tvHome;
    this.tvMenu = tvMenu;
    this.vHomeLine = vHomeLine;
    this.vpDevices = vpDevices;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot false, root only supplies layout
   * parameters and the views stay detached.
   */
  @NonNull
  public static SpeechActivityNearbyWakeupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates by layout id and returns the binding typed to this class; this
   * overload takes an explicit component.
   */
  @Deprecated
  @NonNull
  public static SpeechActivityNearbyWakeupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechActivityNearbyWakeupSettingBinding>inflateInternal(inflater, R.layout.speech_activity_nearby_wakeup_setting, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root has no container layout parameters and the caller
   * must attach it.
   */
  @NonNull
  public static SpeechActivityNearbyWakeupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivityNearbyWakeupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechActivityNearbyWakeupSettingBinding>inflateInternal(inflater, R.layout.speech_activity_nearby_wakeup_setting, null, false, component);
  }

  /**
   * Wraps views that already exist instead of inflating new ones.
   */
  public static SpeechActivityNearbyWakeupSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view should be the root of speech_activity_nearby_wakeup_setting, the layout id passed to
   * bind, for the cast to hold.
   */
  @Deprecated
  public static SpeechActivityNearbyWakeupSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechActivityNearbyWakeupSettingBinding)bind(component, view, R.layout.speech_activity_nearby_wakeup_setting);
  }
}
