/*
 * Gives typed access to the views of R.layout.activity_device_share. Either inflate method builds
 * the view tree and passes its root to bind. bind looks up ten child views by ID and fails at once
 * if any of them is absent. A successful bind returns an instance whose public final fields and
 * getRoot expose those views, so callers look each view up only once.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityDeviceShareBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, held as a LinearLayout because bind casts it to that
   * type. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final LinearLayout llOtherWay;

  @NonNull
  public final LinearLayout llShareWxQrcode;

  @NonNull
  public final RecyclerView rvPerson;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvPhoneShare;

  @NonNull
  public final TextView tvShareQrcode;

  @NonNull
  public final TextView tvShareWx;

  private ActivityDeviceShareBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
      @NonNull ImageView ivDeviceIcon, @NonNull LinearLayout llOtherWay,
      @NonNull LinearLayout llShareWxQrcode, @NonNull RecyclerView rvPerson,
      @NonNull TextView tvDeviceName, @NonNull TextView tvInvite, @NonNull TextView tvPhoneShare,
      @NonNull TextView tvShareQrcode, @NonNull TextView tvShareWx) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.ivDeviceIcon = ivDeviceIcon;
    this.llOtherWay = llOtherWay;
    this.llShareWxQrcode = llShareWxQrcode;
    this.rvPerson = rvPerson;
    this.tvDeviceName = tvDeviceName;
    this.tvInvite = tvInvite;
    this.tvPhoneShare = tvPhoneShare;
    this.tvShareQrcode = tvShareQrcode;
    this.tvShareWx = tvShareWx;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent. The root's layout parameters are therefore not resolved against
   * any container, and the tree is left detached.
   */
  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and adds the root itself below, while a non-null parent
    // still supplies the layout parameters. parent must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so when a view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup leaves this labeled block with id still holding the ID just searched. For
    // example, if et_account is found but iv_device_icon is not, id equals R.id.iv_device_icon
    // when control leaves. When several views are absent, only the first one in this order is
    // named.
    missingId: {
      id = R.id.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = rootView.findViewById(id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.ll_other_way;
      LinearLayout llOtherWay = rootView.findViewById(id);
      if (llOtherWay == null) {
        break missingId;
      }

      id = R.id.ll_share_wx_qrcode;
      LinearLayout llShareWxQrcode = rootView.findViewById(id);
      if (llShareWxQrcode == null) {
        break missingId;
      }

      id = R.id.rv_person;
      RecyclerView rvPerson = rootView.findViewById(id);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_phone_share;
      TextView tvPhoneShare = rootView.findViewById(id);
      if (tvPhoneShare == null) {
        break missingId;
      }

      id = R.id.tv_share_qrcode;
      TextView tvShareQrcode = rootView.findViewById(id);
      if (tvShareQrcode == null) {
        break missingId;
      }

      id = R.id.tv_share_wx;
      TextView tvShareWx = rootView.findViewById(id);
      if (tvShareWx == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityDeviceShareBinding((LinearLayout) rootView, etAccount, ivDeviceIcon,
          llOtherWay, llShareWxQrcode, rvPerson, tvDeviceName, tvInvite, tvPhoneShare,
          tvShareQrcode, tvShareWx);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
