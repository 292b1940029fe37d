/*
 * Binds the activity_info_setting layout to typed references: a root ConstraintLayout and 29 child
 * views, namely VSwitch toggles, ConstraintLayout and RelativeLayout containers, two arrow images
 * and text views. Callers either use one of the inflate methods, both of which end in bind, or
 * call bind directly on a view tree that is already inflated. bind resolves every ID in a fixed
 * order and only then calls the private constructor, so an instance exists only when every view
 * was found. The first absent ID aborts the whole bind with a NullPointerException naming that ID.
 * After construction the fields never change and point at views inside the root's hierarchy.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.vmui.VSwitch;
import com.renmelio.water.R;

public final class ActivityInfoSettingBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; every public field below was found by
   * searching the tree that starts at this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor; bind rejects a null lookup before
   * constructing, so none of them is null on a live instance.
   */
  @NonNull
  public final VSwitch advertDeviceSwitch;

  @NonNull
  public final VSwitch advertInfoSwitch;

  @NonNull
  public final VSwitch advertIntelligentSwitch;

  @NonNull
  public final VSwitch advertUserSwitch;

  @NonNull
  public final ConstraintLayout clGotoSet;

  @NonNull
  public final ConstraintLayout clGotoSubscribe;

  @NonNull
  public final ConstraintLayout clMsgNotify;

  @NonNull
  public final ConstraintLayout clMsgSubscribe;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView ivArrowSubscribe;

  @NonNull
  public final RelativeLayout layoutAdvertise;

  @NonNull
  public final RelativeLayout layoutDevice;

  @NonNull
  public final ConstraintLayout layoutGotoSet;

  @NonNull
  public final ConstraintLayout layoutGotoSubscribe;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final RelativeLayout layoutIntelligent;

  @NonNull
  public final RelativeLayout layoutService;

  @NonNull
  public final ConstraintLayout layoutSubscribe;

  @NonNull
  public final RelativeLayout rlMsgSwitch;

  @NonNull
  public final AppCompatTextView tvGotoSet;

  @NonNull
  public final AppCompatTextView tvGotoSubscribe;

  @NonNull
  public final AppCompatTextView tvInfoAdvert;

  @NonNull
  public final AppCompatTextView tvInfoDevice;

  @NonNull
  public final AppCompatTextView tvInfoIntelligent;

  @NonNull
  public final AppCompatTextView tvInfoServices;

  @NonNull
  public final AppCompatTextView tvMsgNotify;

  @NonNull
  public final AppCompatTextView tvMsgSubscribe;

  @NonNull
  public final AppCompatTextView tvNotificationDesc;

  @NonNull
  public final VSwitch vsWxSwitch;

  /**
   * Private so that bind is the only way to get an instance; arguments arrive in the order bind
   * looked them up and are stored unchecked, since bind has already ruled out nulls.
   */
  private ActivityInfoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull VSwitch advertDeviceSwitch, @NonNull VSwitch advertInfoSwitch,
      @NonNull VSwitch advertIntelligentSwitch, @NonNull VSwitch advertUserSwitch,
      @NonNull ConstraintLayout clGotoSet, @NonNull ConstraintLayout clGotoSubscribe,
      @NonNull ConstraintLayout clMsgNotify, @NonNull ConstraintLayout clMsgSubscribe,
      @NonNull AppCompatImageView imgArrow, @NonNull AppCompatImageView ivArrowSubscribe,
      @NonNull RelativeLayout layoutAdvertise, @NonNull RelativeLayout layoutDevice,
      @NonNull ConstraintLayout layoutGotoSet, @NonNull ConstraintLayout layoutGotoSubscribe,
      @NonNull ConstraintLayout layoutInfo, @NonNull RelativeLayout layoutIntelligent,
      @NonNull RelativeLayout layoutService, @NonNull ConstraintLayout layoutSubscribe,
      @NonNull RelativeLayout rlMsgSwitch, @NonNull AppCompatTextView tvGotoSet,
      @NonNull AppCompatTextView tvGotoSubscribe, @NonNull AppCompatTextView tvInfoAdvert,
      @NonNull AppCompatTextView tvInfoDevice, @NonNull AppCompatTextView tvInfoIntelligent,
      @NonNull AppCompatTextView tvInfoServices, @NonNull AppCompatTextView tvMsgNotify,
      @NonNull AppCompatTextView tvMsgSubscribe, @NonNull AppCompatTextView tvNotificationDesc,
      @NonNull VSwitch vsWxSwitch) {
    this.rootView = rootView;
    this.advertDeviceSwitch = advertDeviceSwitch;
    this.advertInfoSwitch = advertInfoSwitch;
    this.advertIntelligentSwitch = advertIntelligentSwitch;
    this.advertUserSwitch = advertUserSwitch;
    this.clGotoSet = clGotoSet;
    this.clGotoSubscribe = clGotoSubscribe;
    this.clMsgNotify = clMsgNotify;
    this.clMsgSubscribe = clMsgSubscribe;
    this.imgArrow = imgArrow;
    this.ivArrowSubscribe = ivArrowSubscribe;
    this.layoutAdvertise = layoutAdvertise;
    this.layoutDevice = layoutDevice;
    this.layoutGotoSet = layoutGotoSet;
    this.layoutGotoSubscribe = layoutGotoSubscribe;
    this.layoutInfo = layoutInfo;
    this.layoutIntelligent = layoutIntelligent;
    this.layoutService = layoutService;
    this.layoutSubscribe = layoutSubscribe;
    this.rlMsgSwitch = rlMsgSwitch;
    this.tvGotoSet = tvGotoSet;
    this.tvGotoSubscribe = tvGotoSubscribe;
    this.tvInfoAdvert = tvInfoAdvert;
    this.tvInfoDevice = tvInfoDevice;
    this.tvInfoIntelligent = tvInfoIntelligent;
    this.tvInfoServices = tvInfoServices;
    this.tvMsgNotify = tvMsgNotify;
    this.tvMsgSubscribe = tvMsgSubscribe;
    this.tvNotificationDesc = tvNotificationDesc;
    this.vsWxSwitch = vsWxSwitch;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout's root
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; with no parent the inflater cannot build layout
   * parameters for the root, so the container that later receives getRoot() must supply them.
   */
  @NonNull
  public static ActivityInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it directly.
   */
  @NonNull
  public static ActivityInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root rather than parent;
    // parent, when given, still serves to build the root's layout parameters, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_info_setting, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind then throws, the new view stays added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches from rootView for each required ID; works on any view whose top is a ConstraintLayout
   * and whose hierarchy holds all 29 IDs, not only on views made by inflate.
   */
  @NonNull
  public static ActivityInfoSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Labeled block: a successful pass returns from inside it, so control reaches the code after
    // it only through a break, with id left at the ID whose lookup failed.
    missingId: {
      id = R.id.advert_device_switch;
      // findViewById is generic, so this assignment casts the found view to VSwitch; a view with
      // this ID but another class throws ClassCastException here instead of being skipped.
      VSwitch advertDeviceSwitch = rootView.findViewById(id);
      // Stops at the first missing view; later IDs are not searched, so one call reports only one
      // missing ID even when several are absent.
      if (advertDeviceSwitch == null) {
        break missingId;
      }

      id = R.id.advert_info_switch;
      VSwitch advertInfoSwitch = rootView.findViewById(id);
      if (advertInfoSwitch == null) {
        break missingId;
      }

      id = R.id.advert_intelligent_switch;
      VSwitch advertIntelligentSwitch = rootView.findViewById(id);
      if (advertIntelligentSwitch == null) {
        break missingId;
      }

      id = R.id.advert_user_switch;
      VSwitch advertUserSwitch = rootView.findViewById(id);
      if (advertUserSwitch == null) {
        break missingId;
      }

      // Example: if the layout lacks cl_goto_set, the four switch lookups succeed, id becomes
      // R.id.cl_goto_set, the lookup returns null, and the exception names cl_goto_set even if
      // views further down are also missing.
      id = R.id.cl_goto_set;
      ConstraintLayout clGotoSet = rootView.findViewById(id);
      if (clGotoSet == null) {
        break missingId;
      }

      id = R.id.cl_goto_subscribe;
      ConstraintLayout clGotoSubscribe = rootView.findViewById(id);
      if (clGotoSubscribe == null) {
        break missingId;
      }

      id = R.id.cl_msg_notify;
      ConstraintLayout clMsgNotify = rootView.findViewById(id);
      if (clMsgNotify == null) {
        break missingId;
      }

      id = R.id.cl_msg_subscribe;
      ConstraintLayout clMsgSubscribe = rootView.findViewById(id);
      if (clMsgSubscribe == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      AppCompatImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_subscribe;
      AppCompatImageView ivArrowSubscribe = rootView.findViewById(id);
      if (ivArrowSubscribe == null) {
        break missingId;
      }

      id = R.id.layout_advertise;
      RelativeLayout layoutAdvertise = rootView.findViewById(id);
      if (layoutAdvertise == null) {
        break missingId;
      }

      id = R.id.layout_device;
      RelativeLayout layoutDevice = rootView.findViewById(id);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.layout_goto_set;
      ConstraintLayout layoutGotoSet = rootView.findViewById(id);
      if (layoutGotoSet == null) {
        break missingId;
      }

      id = R.id.layout_goto_subscribe;
      ConstraintLayout layoutGotoSubscribe = rootView.findViewById(id);
      if (layoutGotoSubscribe == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_intelligent;
      RelativeLayout layoutIntelligent = rootView.findViewById(id);
      if (layoutIntelligent == null) {
        break missingId;
      }

      id = R.id.layout_service;
      RelativeLayout layoutService = rootView.findViewById(id);
      if (layoutService == null) {
        break missingId;
      }

      id = R.id.layout_subscribe;
      ConstraintLayout layoutSubscribe = rootView.findViewById(id);
      if (layoutSubscribe == null) {
        break missingId;
      }

      id = R.id.rl_msg_switch;
      RelativeLayout rlMsgSwitch = rootView.findViewById(id);
      if (rlMsgSwitch == null) {
        break missingId;
      }

      id = R.id.tv_goto_set;
      AppCompatTextView tvGotoSet = rootView.findViewById(id);
      if (tvGotoSet == null) {
        break missingId;
      }

      id = R.id.tv_goto_subscribe;
      AppCompatTextView tvGotoSubscribe = rootView.findViewById(id);
      if (tvGotoSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_info_advert;
      AppCompatTextView tvInfoAdvert = rootView.findViewById(id);
      if (tvInfoAdvert == null) {
        break missingId;
      }

      id = R.id.tv_info_device;
      AppCompatTextView tvInfoDevice = rootView.findViewById(id);
      if (tvInfoDevice == null) {
        break missingId;
      }

      id = R.id.tv_info_intelligent;
      AppCompatTextView tvInfoIntelligent = rootView.findViewById(id);
      if (tvInfoIntelligent == null) {
        break missingId;
      }

      id = R.id.tv_info_services;
      AppCompatTextView tvInfoServices = rootView.findViewById(id);
      if (tvInfoServices == null) {
        break missingId;
      }

      id = R.id.tv_msg_notify;
      AppCompatTextView tvMsgNotify = rootView.findViewById(id);
      if (tvMsgNotify == null) {
        break missingId;
      }

      id = R.id.tv_msg_subscribe;
      AppCompatTextView tvMsgSubscribe = rootView.findViewById(id);
      if (tvMsgSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_notificationDesc;
      AppCompatTextView tvNotificationDesc = rootView.findViewById(id);
      if (tvNotificationDesc == null) {
        break missingId;
      }

      id = R.id.vs_wx_switch;
      VSwitch vsWxSwitch = rootView.findViewById(id);
      if (vsWxSwitch == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout itself; any other root
      // class throws ClassCastException here, after all 29 lookups have succeeded.
      return new ActivityInfoSettingBinding((ConstraintLayout) rootView, advertDeviceSwitch,
          advertInfoSwitch, advertIntelligentSwitch, advertUserSwitch, clGotoSet, clGotoSubscribe,
          clMsgNotify, clMsgSubscribe, imgArrow, ivArrowSubscribe, layoutAdvertise, layoutDevice,
          layoutGotoSet, layoutGotoSubscribe, layoutInfo, layoutIntelligent, layoutService,
          layoutSubscribe, rlMsgSwitch, tvGotoSet, tvGotoSubscribe, tvInfoAdvert, tvInfoDevice,
          tvInfoIntelligent, tvInfoServices, tvMsgNotify, tvMsgSubscribe, tvNotificationDesc,
          vsWxSwitch);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, so the
    // message shows which view is missing rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, the type a later use of the missing view would raise, but at
    // bind time and with the ID in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
