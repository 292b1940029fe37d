/*
 * Binds the acitivity_wifi_connectting layout, rooted in a RelativeLayout, to typed fields for its
 * eight child views. inflate builds the view tree and hands it to bind, which looks up each child
 * by ID once so callers use the fields instead of repeated findViewById calls. bind checks the
 * children in turn and throws on the first one the layout lacks, so a returned binding never has a
 * null field.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.widget.ProgressWheel;
import com.mimemex.viomidevice.R;

public final class AcitivityWifiConnecttingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bleConnectctTip;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final CheckBox buttonNextTips;

  @NonNull
  public final CheckBox buttonNextTips2;

  @NonNull
  public final TextView buttonRetry;

  @NonNull
  public final ProgressWheel connectProgressView;

  @NonNull
  public final ImageView resultImage;

  private AcitivityWifiConnecttingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bleConnectctTip, @NonNull TextView buttonCancel,
      @NonNull TextView buttonNext, @NonNull CheckBox buttonNextTips,
      @NonNull CheckBox buttonNextTips2, @NonNull TextView buttonRetry,
      @NonNull ProgressWheel connectProgressView, @NonNull ImageView resultImage) {
    this.rootView = rootView;
    this.bleConnectctTip = bleConnectctTip;
    this.buttonCancel = buttonCancel;
    this.buttonNext = buttonNext;
    this.buttonNextTips = buttonNextTips;
    this.buttonNextTips2 = buttonNextTips2;
    this.buttonRetry = buttonRetry;
    this.connectProgressView = connectProgressView;
    this.resultImage = resultImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static AcitivityWifiConnecttingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivityWifiConnecttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching; addView below
    // attaches only on request, and then parent must be non-null or the call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.acitivity_wifi_connectting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivityWifiConnecttingBinding bind(@NonNull View rootView) {
    // Each step stores its ID here before the lookup, so after a break id names the view that was
    // missing.
    int id;
    // A break leaves this labeled block, skipping the constructor and going to the error path;
    // reaching the return means all eight lookups found a view.
    missingId: {
      id = R.id.ble_connectct_tip;
      TextView bleConnectctTip = rootView.findViewById(id);
      if (bleConnectctTip == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      TextView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_next;
      TextView buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_next_tips;
      CheckBox buttonNextTips = rootView.findViewById(id);
      if (buttonNextTips == null) {
        break missingId;
      }

      id = R.id.button_next_tips2;
      CheckBox buttonNextTips2 = rootView.findViewById(id);
      if (buttonNextTips2 == null) {
        break missingId;
      }

      id = R.id.button_retry;
      TextView buttonRetry = rootView.findViewById(id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.connect_progress_view;
      ProgressWheel connectProgressView = rootView.findViewById(id);
      if (connectProgressView == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout, for
      // example a root from another layout.
      return new AcitivityWifiConnecttingBinding((RelativeLayout) rootView, bleConnectctTip,
          buttonCancel, buttonNext, buttonNextTips, buttonNextTips2, buttonRetry,
          connectProgressView, resultImage);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
