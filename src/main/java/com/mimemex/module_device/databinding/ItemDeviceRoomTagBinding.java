/*
 * Binds the item_device_room_tag layout: a ConstraintLayout root with a TagFlowLayout, tflRoom,
 * and a title TextView, tvRoomName. inflate creates the layout and delegates to bind. bind returns
 * an instance only when both children are found and otherwise throws naming the absent one.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemDeviceRoomTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagFlowLayout tflRoom;

  @NonNull
  public final TextView tvRoomName;

  private ItemDeviceRoomTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagFlowLayout tflRoom, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.tflRoom = tflRoom;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRoomTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRoomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it. It is attached below if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_room_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRoomTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tfl_room is searched before tv_room_name. If both are absent, the error names tfl_room.
      id = R.id.tfl_room;
      TagFlowLayout tflRoom = ViewBindings.findChildViewById(rootView, id);
      if (tflRoom == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type then throws
      // ClassCastException.
      return new ItemDeviceRoomTagBinding((ConstraintLayout) rootView, tflRoom, tvRoomName);
    }
    // id still holds the lookup that returned null when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
