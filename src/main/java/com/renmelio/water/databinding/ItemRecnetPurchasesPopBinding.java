/*
 * Binds the item_recnet_purchases_pop layout, whose root is a RelativeLayout, to its single image
 * view. inflate inflates without attaching, adds the root to the parent only when asked, and hands
 * it to bind. bind finds iv_device or throws naming that id, and only on success builds an
 * instance holding the root and the image view.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

@SuppressWarnings("deprecation")
public final class ItemRecnetPurchasesPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivDevice;

  private ItemRecnetPurchasesPopBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivDevice) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecnetPurchasesPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true the parent must be non-null, as addView is called on it; otherwise
   * the parent only supplies layout params.
   */
  @NonNull
  public static ItemRecnetPurchasesPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recnet_purchases_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecnetPurchasesPopBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labelled block either returns a binding or breaks out to the
    // throw.
    missingId: {
      id = R.id.iv_device;
      AppCompatImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout or this cast throws ClassCastException.
      return new ItemRecnetPurchasesPopBinding((RelativeLayout) rootView, ivDevice);
    }
    // Example: with no iv_device in the tree, id still holds R.id.iv_device and the message ends
    // with its resource name, id/iv_device.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
