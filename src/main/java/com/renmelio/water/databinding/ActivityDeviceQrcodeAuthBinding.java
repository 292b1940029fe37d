/*
 * Binds the device QR code authorization screen: three buttons and an included title bar. The
 * title bar's own binding is built from the include's root view and held as a nested binding. bind
 * checks each view in turn and throws at the first one absent, so a returned binding has every
 * field non-null. inflate inflates detached and adds the tree to the parent only when asked.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding for layout activity_device_qrcode_auth
 */
public final class ActivityDeviceQrcodeAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button authButton;

  @NonNull
  public final Button loginMimemexButton;

  @NonNull
  public final Button loginXiaomiButton;

  /**
   * Holds a nested binding, not a view. Reach the title bar view through titleBar.getRoot().
   */
  @NonNull
  public final TitleBarCommonMaincolorBinding titleBar;

  private ActivityDeviceQrcodeAuthBinding(@NonNull LinearLayout rootView,
      @NonNull Button authButton, @NonNull Button loginMimemexButton,
      @NonNull Button loginXiaomiButton, @NonNull TitleBarCommonMaincolorBinding titleBar) {
    this.rootView = rootView;
    this.authButton = authButton;
    this.loginMimemexButton = loginMimemexButton;
    this.loginXiaomiButton = loginXiaomiButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceQrcodeAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceQrcodeAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the returned root the layout's own root,
    // which bind then casts.
    View root = inflater.inflate(R.layout.activity_device_qrcode_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceQrcodeAuthBinding bind(@NonNull View rootView) {
    // id keeps the last id tried. Lookups stop at the first missing view, in the order auth,
    // mimemex, xiaomi, title bar, and the thrown message names that view.
    int id;
    missingId: {
      id = R.id.auth_button;
      Button authButton = rootView.findViewById(id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.login_mimemex_button;
      Button loginMimemexButton = rootView.findViewById(id);
      if (loginMimemexButton == null) {
        break missingId;
      }

      id = R.id.login_xiaomi_button;
      Button loginXiaomiButton = rootView.findViewById(id);
      if (loginXiaomiButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View because it is the included layout's root, whatever its concrete
      // type.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind does its own lookups, so a title bar missing its own children throws from
      // there instead.
      TitleBarCommonMaincolorBinding binding_titleBar = TitleBarCommonMaincolorBinding.bind(titleBar);

      // The cast assumes the root is a LinearLayout.
      return new ActivityDeviceQrcodeAuthBinding((LinearLayout) rootView, authButton,
          loginMimemexButton, loginXiaomiButton, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
