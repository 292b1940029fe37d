/*
 * Wraps the view_holder_device_type_1 layout. Its RelativeLayout root also serves as the
 * background view and holds an icon, a name text, a LinearLayout and a TextView. inflate builds
 * the layout and passes it to bind, which casts the root, looks up the four children by id and
 * throws with the first missing id's resource name.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ViewHolderDeviceType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind assigns the root view to both.
   */
  @NonNull
  public final RelativeLayout holderDeviceType1Bg;

  @NonNull
  public final ImageView holderDeviceType1Icon;

  @NonNull
  public final TextView holderDeviceType1Name;

  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final TextView tvCoin;

  private ViewHolderDeviceType1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout holderDeviceType1Bg, @NonNull ImageView holderDeviceType1Icon,
      @NonNull TextView holderDeviceType1Name, @NonNull LinearLayout llCoin,
      @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.holderDeviceType1Bg = holderDeviceType1Bg;
    this.holderDeviceType1Icon = holderDeviceType1Icon;
    this.holderDeviceType1Name = holderDeviceType1Name;
    this.llCoin = llCoin;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderDeviceType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderDeviceType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves the root's layout attributes without attaching. When
    // attachToParent is true, parent must be non-null and receives the view through addView.
    View root = inflater.inflate(R.layout.view_holder_device_type_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderDeviceType1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a RelativeLayout fails
      // with ClassCastException rather than the missing-view exception; the root itself needs no
      // id check.
      RelativeLayout holderDeviceType1Bg = (RelativeLayout) rootView;

      id = R.id.holder_device_type_1_icon;
      ImageView holderDeviceType1Icon = rootView.findViewById(id);
      if (holderDeviceType1Icon == null) {
        break missingId;
      }

      id = R.id.holder_device_type_1_name;
      TextView holderDeviceType1Name = rootView.findViewById(id);
      if (holderDeviceType1Name == null) {
        break missingId;
      }

      // If ll_coin is absent, the break leaves id equal to R.id.ll_coin, so the message names
      // ll_coin and tv_coin is not searched.
      id = R.id.ll_coin;
      LinearLayout llCoin = rootView.findViewById(id);
      if (llCoin == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      return new ViewHolderDeviceType1Binding((RelativeLayout) rootView, holderDeviceType1Bg,
          holderDeviceType1Icon, holderDeviceType1Name, llCoin, tvCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
