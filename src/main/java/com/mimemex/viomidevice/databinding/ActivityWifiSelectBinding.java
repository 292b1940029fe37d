/*
 * Binds activity_wifi_select, which has the same four input and text views as
 * activity_wifi_select2 plus a title bar held as a TitleBarCommonBinding. Either inflate overload
 * creates the tree and passes it to bind. bind checks next_button, show_psw_view, title_bar,
 * wifi_psw_edit and wifi_ssid_edit in that order and throws naming the first one missing.
 * Otherwise it builds the binding with all five.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityWifiSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView showPswView;

  /**
   * Wraps the title bar view in a binding built inside bind, rather than holding the widget found
   * directly.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  @NonNull
  public final EditText wifiPswEdit;

  @NonNull
  public final EditText wifiSsidEdit;

  private ActivityWifiSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView nextButton,
      @NonNull TextView showPswView, @NonNull TitleBarCommonBinding titleBar,
      @NonNull EditText wifiPswEdit, @NonNull EditText wifiSsidEdit) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.showPswView = showPswView;
    this.titleBar = titleBar;
    this.wifiPswEdit = wifiPswEdit;
    this.wifiSsidEdit = wifiSsidEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. It is added to parent below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_wifi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSelectBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // On a break, id holds the first absent ID. For example, with title_bar missing the message
    // names title_bar and neither EditText is searched for.
    missingId: {
      id = R.id.next_button;
      TextView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.show_psw_view;
      TextView showPswView = rootView.findViewById(id);
      if (showPswView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is created as soon as the title bar is found, before the two EditTexts
      // are looked up, so it is already built when a later lookup fails and bind throws.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      id = R.id.wifi_psw_edit;
      EditText wifiPswEdit = rootView.findViewById(id);
      if (wifiPswEdit == null) {
        break missingId;
      }

      id = R.id.wifi_ssid_edit;
      EditText wifiSsidEdit = rootView.findViewById(id);
      if (wifiSsidEdit == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityWifiSelectBinding((LinearLayout) rootView, nextButton, showPswView,
          binding_titleBar, wifiPswEdit, wifiSsidEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
