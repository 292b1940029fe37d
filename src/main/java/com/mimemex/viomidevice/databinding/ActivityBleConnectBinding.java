/*
 * Binds activity_ble_connect, rooted in a RelativeLayout, to typed fields for six children: two
 * image views and four text views. inflate builds the tree and passes it to bind, which looks each
 * child up once and throws on the first missing ID. Because of that check, a constructed binding
 * has every field set.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityBleConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bleConnectFail;

  @NonNull
  public final TextView bleConnectctTip1;

  @NonNull
  public final TextView bleConnectctTip2;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonRetry;

  @NonNull
  public final ImageView gifView;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private ActivityBleConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bleConnectFail, @NonNull TextView bleConnectctTip1,
      @NonNull TextView bleConnectctTip2, @NonNull TextView buttonCancel,
      @NonNull TextView buttonRetry, @NonNull ImageView gifView) {
    this.rootView = rootView;
    this.bleConnectFail = bleConnectFail;
    this.bleConnectctTip1 = bleConnectctTip1;
    this.bleConnectctTip2 = bleConnectctTip2;
    this.buttonCancel = buttonCancel;
    this.buttonRetry = buttonRetry;
    this.gifView = gifView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches on request and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ble_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleConnectBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being looked up, so the error path can report which view the
    // layout lacks.
    int id;
    // Any failed lookup breaks out of this block to the error path; falling through to the return
    // means all six views were found.
    missingId: {
      id = R.id.ble_connect_fail;
      ImageView bleConnectFail = rootView.findViewById(id);
      if (bleConnectFail == null) {
        break missingId;
      }

      id = R.id.ble_connectct_tip1;
      TextView bleConnectctTip1 = rootView.findViewById(id);
      if (bleConnectctTip1 == null) {
        break missingId;
      }

      id = R.id.ble_connectct_tip2;
      TextView bleConnectctTip2 = rootView.findViewById(id);
      if (bleConnectctTip2 == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      TextView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_retry;
      TextView buttonRetry = rootView.findViewById(id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.gif_view;
      ImageView gifView = rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed in is a RelativeLayout.
      return new ActivityBleConnectBinding((RelativeLayout) rootView, bleConnectFail,
          bleConnectctTip1, bleConnectctTip2, buttonCancel, buttonRetry, gifView);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
