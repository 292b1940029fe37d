/*
 * Binds the debug device list layout, a LinearLayout root holding one ListView found under the id
 * lv_devices. inflate builds the tree detached and optionally adds it to the parent, then bind
 * looks up the list. If the list is absent, bind throws a NullPointerException that names the id.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding for layout activity_device_list_debug
 */
public final class ActivityDeviceListDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvDevices;

  private ActivityDeviceListDebugBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvDevices) {
    this.rootView = rootView;
    this.lvDevices = lvDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind sees the layout root itself, then attaches only on request.
    View root = inflater.inflate(R.layout.activity_device_list_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListDebugBinding bind(@NonNull View rootView) {
    // id holds the id being looked up so the code after the labelled block can name it. Each break
    // skips the return and falls through to the throw.
    int id;
    missingId: {
      id = R.id.lv_devices;
      ListView lvDevices = rootView.findViewById(id);
      if (lvDevices == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other type throws ClassCastException.
      return new ActivityDeviceListDebugBinding((LinearLayout) rootView, lvDevices);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
