/*
 * Binds the item_choose_room layout, a ConstraintLayout root holding a RecyclerView and a title
 * TextView. inflate creates the layout and delegates to bind. bind checks that both children exist
 * before building the object, and otherwise throws naming the absent id.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ItemChooseRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRooms;

  @NonNull
  public final TextView tvRoomTypeName;

  private ItemChooseRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRooms, @NonNull TextView tvRoomTypeName) {
    this.rootView = rootView;
    this.rvRooms = rvRooms;
    this.tvRoomTypeName = tvRoomTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; the root is added below when attachToParent
    // is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseRoomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_rooms first, then tv_room_type_name, and id tracks which one is in progress.
    // If rv_rooms is absent, the error names rv_rooms even when the title is absent too.
    missingId: {
      id = R.id.rv_rooms;
      RecyclerView rvRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRooms == null) {
        break missingId;
      }

      id = R.id.tv_room_type_name;
      TextView tvRoomTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTypeName == null) {
        break missingId;
      }

      // The root cast is done only after both lookups pass, so a missing child is reported before
      // a wrong root type would be.
      return new ItemChooseRoomBinding((ConstraintLayout) rootView, rvRooms, tvRoomTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
