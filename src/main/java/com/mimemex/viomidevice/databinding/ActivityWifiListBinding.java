/*
 * Binds the activity_wifi_list layout: a LinearLayout root holding a ListView and a title bar
 * wrapped in its own TitleBarCommonBinding. inflate builds the tree and passes it to bind. bind
 * checks list_wifi and then title_bar, throws naming the first one absent, and otherwise returns
 * the binding.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityWifiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listWifi;

  @NonNull
  public final TitleBarCommonBinding titleBar;

  private ActivityWifiListBinding(@NonNull LinearLayout rootView, @NonNull ListView listWifi,
      @NonNull TitleBarCommonBinding titleBar) {
    this.rootView = rootView;
    this.listWifi = listWifi;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiListBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Exit path for any failed lookup, with id keeping the ID just searched. If list_wifi is
    // present but title_bar is not, the exception names title_bar.
    missingId: {
      id = R.id.list_wifi;
      ListView listWifi = rootView.findViewById(id);
      if (listWifi == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built from the found title bar view. The root must still be a
      // LinearLayout for the cast below to succeed.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      return new ActivityWifiListBinding((LinearLayout) rootView, listWifi, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
