/*
 * Binds the item_device_share_message row: a user icon and three text views for cancel, nickname
 * and tip inside a RelativeLayout. inflate builds the row and delegates to bind. bind looks up the
 * four views in order, then either wraps them with the root in a new holder or throws naming the
 * first one absent.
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

public final class ItemDeviceShareMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTip;

  private ItemDeviceShareMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivUserIcon, @NonNull TextView tvCancel, @NonNull TextView tvNickname,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivUserIcon = ivUserIcon;
    this.tvCancel = tvCancel;
    this.tvNickname = tvNickname;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceShareMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceShareMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the result the row, not parent. Attaching happens only
    // through addView and only when asked.
    View root = inflater.inflate(R.layout.item_device_share_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceShareMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go iv_user_icon, tv_cancel, tv_nickname, tv_tip. If tv_nickname and tv_tip were
      // both missing, the throw would name tv_nickname, because the block exits at the first null.
      id = R.id.iv_user_icon;
      ImageView ivUserIcon = (ImageView) rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even after
      // all four lookups succeed.
      return new ItemDeviceShareMessageBinding((RelativeLayout) rootView, ivUserIcon, tvCancel,
          tvNickname, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
