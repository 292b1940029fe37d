/*
 * Holds the views of the activity_net_device_talletro_guide layout so an activity can read and
 * configure them. inflate creates the hierarchy and hands it to bind. bind checks guide_desc,
 * guide_image, light_radio, next_step and title_bar in that order and stops at the first one not
 * found.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.module_device.R;

/**
 * Binds activity_net_device_talletro_guide, whose root is a LinearLayout. All five views are
 * required.
 */
public final class ActivityNetDeviceTalletroGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guideDesc;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final CheckBox lightRadio;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final TitleBarCommonBinding titleBar;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check by the time it arrives here.
   */
  private ActivityNetDeviceTalletroGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView guideDesc, @NonNull ImageView guideImage, @NonNull CheckBox lightRadio,
      @NonNull TextView nextStep, @NonNull TitleBarCommonBinding titleBar) {
    this.rootView = rootView;
    this.guideDesc = guideDesc;
    this.guideImage = guideImage;
    this.lightRadio = lightRadio;
    this.nextStep = nextStep;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetDeviceTalletroGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached, and the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetDeviceTalletroGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_net_device_talletro_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetDeviceTalletroGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_desc;
      TextView guideDesc = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc == null) {
        break missingId;
      }

      id = R.id.guide_image;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.light_radio;
      CheckBox lightRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightRadio == null) {
        break missingId;
      }

      id = R.id.next_step;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Calling bind on the included layout's root yields a nested binding; the field stores that
      // binding, not the raw View.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      // The cast assumes the inflated root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityNetDeviceTalletroGuideBinding((LinearLayout) rootView, guideDesc, guideImage,
          lightRadio, nextStep, binding_titleBar);
    }
    // Reached only through a break, so id names the first view that failed. getResourceName turns
    // it into a readable package:id/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
