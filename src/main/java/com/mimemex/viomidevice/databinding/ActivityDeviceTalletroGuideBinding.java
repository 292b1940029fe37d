/*
 * Binds R.layout.activity_device_talletro_guide, a LinearLayout with a description text, an image,
 * a check box, a next-step text and an included title bar. inflate builds the tree and delegates
 * to bind. bind resolves each ID in a fixed order and wraps the title bar's root in a nested
 * binding before it constructs the instance.
 */
package com.mimemex.viomidevice.databinding;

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

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

/**
 * Holds the views of R.layout.activity_device_talletro_guide. titleBar is an included layout,
 * exposed as its own binding instead of a view.
 */
public final class ActivityDeviceTalletroGuideBinding implements ViewBinding {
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

  /**
   * Holds the nested binding, not the included view, so the title bar's own children are reached
   * through titleBar's fields.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  private ActivityDeviceTalletroGuideBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDeviceTalletroGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTalletroGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating, so parent must be non-null when attachToParent is true.
    // When it is non-null, parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_device_talletro_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTalletroGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Every null check jumps past the constructor call with id left at the failing ID. If
    // guide_desc and next_step are both missing, only guide_desc is reported.
    missingId: {
      id = R.id.guide_desc;
      TextView guideDesc = rootView.findViewById(id);
      if (guideDesc == null) {
        break missingId;
      }

      id = R.id.guide_image;
      ImageView guideImage = rootView.findViewById(id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.light_radio;
      CheckBox lightRadio = rootView.findViewById(id);
      if (lightRadio == null) {
        break missingId;
      }

      id = R.id.next_step;
      TextView nextStep = rootView.findViewById(id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The included root is fetched as a plain View and only null-checked here. Resolving its
      // children is handed to TitleBarCommonBinding.bind.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      // Reached once all five IDs resolve. The cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new ActivityDeviceTalletroGuideBinding((LinearLayout) rootView, guideDesc, guideImage,
          lightRadio, nextStep, binding_titleBar);
    }
    // Builds the exception text from the resource name of the last ID searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
