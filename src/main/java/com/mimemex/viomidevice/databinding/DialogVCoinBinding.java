/*
 * Binds dialog_v_coin, a RelativeLayout holding a close image and a text view, through inflate
 * then bind. bind checks iv_close before tv_no_tip, so when both are absent the exception names
 * iv_close.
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

public final class DialogVCoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvNoTip;

  /**
   * Private; bind is the only caller and passes views already checked non-null.
   */
  private DialogVCoinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvNoTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvNoTip = tvNoTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params, so the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_v_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVCoinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_no_tip;
      TextView tvNoTip = (TextView) rootView.findViewById(id);
      if (tvNoTip == null) {
        break missingId;
      }

      return new DialogVCoinBinding((RelativeLayout) rootView, ivClose, tvNoTip);
    }
    // Runs only after a break; id still holds whichever lookup failed, e.g. R.id.tv_no_tip when
    // iv_close was found but tv_no_tip was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
