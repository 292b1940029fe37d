/*
 * Binds the add_device_page_list_left_item layout, whose FrameLayout root holds a TextView and a
 * plain View used as a line. bind looks up both by id and throws an exception naming the first
 * missing one; otherwise it builds the binding. inflate creates the tree first and can add it to a
 * parent.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class AddDevicePageListLeftItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * Typed as a plain View, since only its presence under v_line is required.
   */
  @NonNull
  public final View vLine;

  private AddDevicePageListLeftItemBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.text = text;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDevicePageListLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDevicePageListLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the view is added after inflation, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.add_device_page_list_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDevicePageListLeftItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // text is checked before v_line, so if both are missing, only text appears in the message.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new AddDevicePageListLeftItemBinding((FrameLayout) rootView, text, vLine);
    }
    // getResourceName gives the full resource name of the id that failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
