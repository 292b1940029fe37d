/*
 * Binds activity_wifi_select2: a LinearLayout root with two EditTexts, wifi_ssid_edit and
 * wifi_psw_edit, and two TextViews, next_button and show_psw_view, with no title bar. inflate
 * produces the tree and calls bind. bind looks up the four IDs in a fixed order and throws a
 * NullPointerException naming the first one absent. Otherwise it returns the binding holding all
 * four.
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

import com.mimemex.viomidevice.R;

public final class ActivityWifiSelect2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView showPswView;

  @NonNull
  public final EditText wifiPswEdit;

  @NonNull
  public final EditText wifiSsidEdit;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is null.
   */
  private ActivityWifiSelect2Binding(@NonNull LinearLayout rootView, @NonNull TextView nextButton,
      @NonNull TextView showPswView, @NonNull EditText wifiPswEdit,
      @NonNull EditText wifiSsidEdit) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.showPswView = showPswView;
    this.wifiPswEdit = wifiPswEdit;
    this.wifiSsidEdit = wifiSsidEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSelect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is added by addView
    // after inflation instead of by the inflater.
    View root = inflater.inflate(R.layout.activity_wifi_select2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSelect2Binding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // The first failed lookup jumps past the return to the throw. For example, a layout lacking
    // wifi_psw_edit reports that ID and never searches for wifi_ssid_edit.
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

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new ActivityWifiSelect2Binding((LinearLayout) rootView, nextButton, showPswView,
          wifiPswEdit, wifiSsidEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
