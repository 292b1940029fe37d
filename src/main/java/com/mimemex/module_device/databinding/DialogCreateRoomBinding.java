/*
 * Typed view holder for dialog_create_room. inflate builds the layout and passes it to bind, which
 * finds the nine child views by id in a fixed order and keeps them in final fields next to the
 * root ConstraintLayout. Callers reach each view through these fields rather than searching the
 * tree.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.mimemex.commonviomi.widget.wheel.WheelPicker;
import com.mimemex.module_device.R;

/**
 * Binds dialog_create_room: the room templates to pick from and, for families with floors, the floor picker in a collapsing bar.
 */
public final class DialogCreateRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLay;

  @NonNull
  public final ConstraintLayout clFloor;

  @NonNull
  public final ConstraintLayout clSelectFloor;

  /**
   * A ConstraintLayout Group holds no views itself; visibility or elevation set on it is applied
   * to each view it references, so several views can be shown or hidden together.
   */
  @NonNull
  public final Group gFloor;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvChooseRoom;

  @NonNull
  public final TextView tvSelectFloor;

  @NonNull
  public final WheelPicker wpFloor;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogCreateRoomBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLay, @NonNull ConstraintLayout clFloor, @NonNull ConstraintLayout clSelectFloor, @NonNull Group gFloor, @NonNull ImageView ivArrow, @NonNull ImageView ivClose, @NonNull RecyclerView rvChooseRoom, @NonNull TextView tvSelectFloor, @NonNull WheelPicker wpFloor) {
    this.rootView = rootView;
    this.appBarLay = appBarLay;
    this.clFloor = clFloor;
    this.clSelectFloor = clSelectFloor;
    this.gFloor = gFloor;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.rvChooseRoom = rvChooseRoom;
    this.tvSelectFloor = tvSelectFloor;
    this.wpFloor = wpFloor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the root is added to parent afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateRoomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break straight to the error path; id always holds
    // the id of the lookup that failed, so the exception names the first missing view in the order
    // below, such as cl_floor when both it and g_floor are absent.
    missingId: {
      id = R.id.app_bar_lay;
      AppBarLayout appBarLay = ViewBindings.findChildViewById(rootView, id);
      if (appBarLay == null) {
        break missingId;
      }

      id = R.id.cl_floor;
      ConstraintLayout clFloor = ViewBindings.findChildViewById(rootView, id);
      if (clFloor == null) {
        break missingId;
      }

      id = R.id.cl_select_floor;
      ConstraintLayout clSelectFloor = ViewBindings.findChildViewById(rootView, id);
      if (clSelectFloor == null) {
        break missingId;
      }

      id = R.id.g_floor;
      Group gFloor = ViewBindings.findChildViewById(rootView, id);
      if (gFloor == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_choose_room;
      RecyclerView rvChooseRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseRoom == null) {
        break missingId;
      }

      id = R.id.tv_select_floor;
      TextView tvSelectFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFloor == null) {
        break missingId;
      }

      id = R.id.wp_floor;
      WheelPicker wpFloor = ViewBindings.findChildViewById(rootView, id);
      if (wpFloor == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root; any other view type fails the cast.
      return new DialogCreateRoomBinding((ConstraintLayout) rootView, appBarLay, clFloor, clSelectFloor, gFloor, ivArrow, ivClose, rvChooseRoom, tvSelectFloor, wpFloor);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
