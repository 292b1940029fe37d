/*
 * Binds the sign-coin dialog layout, whose root is a RelativeLayout, to seven child views held in
 * public final fields. inflate builds the view tree and hands it to bind. bind resolves each child
 * by ID in a fixed order and passes them all to the private constructor. If any lookup fails, no
 * binding is created and the exception names the first ID that was not found. Once the binding is
 * built, the fields and getRoot keep returning the same view objects.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogSignCoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipCoin;

  @NonNull
  public final View vBg;

  private DialogSignCoinBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTip, @NonNull TextView tvCoin, @NonNull TextView tvSuccess,
      @NonNull TextView tvTip, @NonNull TextView tvTipCoin, @NonNull View vBg) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.llTip = llTip;
    this.tvCoin = tvCoin;
    this.tvSuccess = tvSuccess;
    this.tvTip = tvTip;
    this.tvTipCoin = tvTipCoin;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true, and the manual addView below
    // does the attaching. A null parent combined with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_sign_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignCoinBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // Lookups run in the order ll_root, ll_tip, tv_coin, tv_success, tv_tip, tv_tip_coin, v_bg. If
    // both tv_tip and v_bg were absent, only tv_tip would be reported.
    missingId: {
      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = rootView.findViewById(id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = rootView.findViewById(id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_coin;
      TextView tvTipCoin = rootView.findViewById(id);
      if (tvTipCoin == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // Typed as plain View, so a widget of any class with this ID satisfies the lookup.
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; otherwise ClassCastException.
      return new DialogSignCoinBinding((RelativeLayout) rootView, llRoot, llTip, tvCoin, tvSuccess,
          tvTip, tvTipCoin, vBg);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
