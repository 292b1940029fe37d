/*
 * Wraps the wx_subscribe_remind_layout layout: a ConstraintLayout root with one image,
 * ivSubscribe, and five text views. inflate builds the layout and passes it to bind. bind finds
 * all six children in a fixed order and either returns a binding holding every one or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class WxSubscribeRemindLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSubscribe;

  /**
   * All five text fields share the AppCompatTextView type, so only their ids tell them apart in
   * bind; swapping two ids in the lookups would still compile but bind the wrong views.
   */
  @NonNull
  public final AppCompatTextView tvServiceNotify;

  @NonNull
  public final AppCompatTextView tvServiceTip;

  @NonNull
  public final AppCompatTextView tvTimeTip;

  @NonNull
  public final AppCompatTextView tvWxTip;

  @NonNull
  public final AppCompatTextView tvWxTitle;

  private WxSubscribeRemindLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSubscribe, @NonNull AppCompatTextView tvServiceNotify,
      @NonNull AppCompatTextView tvServiceTip, @NonNull AppCompatTextView tvTimeTip,
      @NonNull AppCompatTextView tvWxTip, @NonNull AppCompatTextView tvWxTitle) {
    this.rootView = rootView;
    this.ivSubscribe = ivSubscribe;
    this.tvServiceNotify = tvServiceNotify;
    this.tvServiceTip = tvServiceTip;
    this.tvTimeTip = tvTimeTip;
    this.tvWxTip = tvWxTip;
    this.tvWxTitle = tvWxTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxSubscribeRemindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxSubscribeRemindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters but is attached only through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wx_subscribe_remind_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxSubscribeRemindLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each of the six lookups overwrites id before searching, and a break leaves the block with
    // the failed id. For example, if only tv_time_tip is absent, the first three lookups succeed,
    // the fourth breaks, and the message names tv_time_tip.
    missingId: {
      id = R.id.iv_subscribe;
      AppCompatImageView ivSubscribe = rootView.findViewById(id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_service_notify;
      AppCompatTextView tvServiceNotify = rootView.findViewById(id);
      if (tvServiceNotify == null) {
        break missingId;
      }

      id = R.id.tv_service_tip;
      AppCompatTextView tvServiceTip = rootView.findViewById(id);
      if (tvServiceTip == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      AppCompatTextView tvTimeTip = rootView.findViewById(id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_wx_tip;
      AppCompatTextView tvWxTip = rootView.findViewById(id);
      if (tvWxTip == null) {
        break missingId;
      }

      id = R.id.tv_wx_title;
      AppCompatTextView tvWxTitle = rootView.findViewById(id);
      if (tvWxTitle == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WxSubscribeRemindLayoutBinding((ConstraintLayout) rootView, ivSubscribe,
          tvServiceNotify, tvServiceTip, tvTimeTip, tvWxTip, tvWxTitle);
    }
    // getResourceName turns the numeric id into its full resource name, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
