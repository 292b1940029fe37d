/*
 * Gives typed access to the item_device_room layout: a RelativeLayout root, a RelativeLayout found
 * by id, a title TextView and a plain bottom_line View. The two inflate overloads differ only in
 * whether a parent is supplied. Both end in bind, which returns a holder or throws for the first
 * id it cannot find.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemDeviceRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout roomLayout;

  @NonNull
  public final TextView roomTitleText;

  private ItemDeviceRoomBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull RelativeLayout roomLayout, @NonNull TextView roomTitleText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.roomLayout = roomLayout;
    this.roomTitleText = roomTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies layout params during inflation. With attachToParent true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_device_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_line;
      // This lookup has no cast, so any view type declared under bottom_line is accepted.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.room_layout;
      RelativeLayout roomLayout = (RelativeLayout) rootView.findViewById(id);
      if (roomLayout == null) {
        break missingId;
      }

      id = R.id.room_title_text;
      TextView roomTitleText = (TextView) rootView.findViewById(id);
      if (roomTitleText == null) {
        break missingId;
      }

      return new ItemDeviceRoomBinding((RelativeLayout) rootView, bottomLine, roomLayout,
          roomTitleText);
    }
    // id still holds the last id tried, which is the missing one, so the message names it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
