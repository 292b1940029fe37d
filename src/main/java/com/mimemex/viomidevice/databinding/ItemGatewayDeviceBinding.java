/*
 * Binds the item_gateway_device layout, whose root is a SwipeMenuLayout, exposing seven children:
 * two ImageViews, three MiTextViews, a RelativeLayout and a TextView. inflate builds the view tree
 * and hands it to bind. bind looks the seven ids up in a fixed order, stops at the first one
 * absent and reports its resource name in a NullPointerException. The binding is built only when
 * all seven resolve, so each final public field holds a non-null view.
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

import com.mimemex.commonviomi.widget.MiTextView;
import com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout;
import com.mimemex.viomidevice.R;

public final class ItemGatewayDeviceBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ImageView idLogo;

  @NonNull
  public final MiTextView idName;

  @NonNull
  public final RelativeLayout idSmartLayout;

  @NonNull
  public final MiTextView idState;

  @NonNull
  public final MiTextView itemButton;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final TextView tvUnbind;

  private ItemGatewayDeviceBinding(@NonNull SwipeMenuLayout rootView, @NonNull ImageView idLogo,
      @NonNull MiTextView idName, @NonNull RelativeLayout idSmartLayout,
      @NonNull MiTextView idState, @NonNull MiTextView itemButton, @NonNull ImageView ivArrowRight,
      @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.idLogo = idLogo;
    this.idName = idName;
    this.idSmartLayout = idSmartLayout;
    this.idState = idState;
    this.itemButton = itemButton;
    this.ivArrowRight = ivArrowRight;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGatewayDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGatewayDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only lends layout params, and attaching happens through
    // addView when requested. That call throws if parent is null.
    View root = inflater.inflate(R.layout.item_gateway_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGatewayDeviceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookup order decides which id the error names: with id_logo and tv_unbind both absent, id
    // still holds id_logo when the block is left, so the message names id_logo.
    missingId: {
      id = R.id.id_logo;
      ImageView idLogo = (ImageView) rootView.findViewById(id);
      if (idLogo == null) {
        break missingId;
      }

      id = R.id.id_name;
      // MiTextView is cast directly, so a view of an unrelated class under id_name throws
      // ClassCastException rather than the missing-view NullPointerException.
      MiTextView idName = (MiTextView) rootView.findViewById(id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.id_smart_layout;
      RelativeLayout idSmartLayout = (RelativeLayout) rootView.findViewById(id);
      if (idSmartLayout == null) {
        break missingId;
      }

      id = R.id.id_state;
      MiTextView idState = (MiTextView) rootView.findViewById(id);
      if (idState == null) {
        break missingId;
      }

      id = R.id.item_button;
      MiTextView itemButton = (MiTextView) rootView.findViewById(id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = (ImageView) rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = (TextView) rootView.findViewById(id);
      if (tvUnbind == null) {
        break missingId;
      }

      // The root itself is cast to SwipeMenuLayout, so bind only accepts a rootView of that class
      // or a subclass.
      return new ItemGatewayDeviceBinding((SwipeMenuLayout) rootView, idLogo, idName, idSmartLayout,
          idState, itemButton, ivArrowRight, tvUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
