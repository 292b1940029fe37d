/*
 * Maps the item_assign_room_update_device_name layout to fields: a content container, edit,
 * locating and product images, name and room texts, and a plain View called vLine. inflate
 * produces the view tree, and bind pulls the seven children out of it in declaration order. The
 * holder is built only when all seven are present. bind can also be called directly on a view of
 * this layout that is already inflated.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ItemAssignRoomUpdateDeviceNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivLocating;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoom;

  /**
   * Declared as a bare View, so a view of any type with this id satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View vLine;

  private ItemAssignRoomUpdateDeviceNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivEdit,
      @NonNull AppCompatImageView ivLocating, @NonNull ImageView ivProduct,
      @NonNull TextView tvName, @NonNull TextView tvRoom, @NonNull View vLine) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivEdit = ivEdit;
    this.ivLocating = ivLocating;
    this.ivProduct = ivProduct;
    this.tvName = tvName;
    this.tvRoom = tvRoom;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssignRoomUpdateDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssignRoomUpdateDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives fitting layout params. Attaching is done
    // separately so that bind always receives the inflated root. A null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_assign_room_update_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssignRoomUpdateDeviceNameBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here, leaving id at the view that failed. For example, if iv_locating
    // is absent, cl_content and iv_edit have passed, id is R.id.iv_locating, and the later lookups
    // are skipped.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_locating;
      AppCompatImageView ivLocating = ViewBindings.findChildViewById(rootView, id);
      if (ivLocating == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_room;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires this layout's top element to be a ConstraintLayout; otherwise it throws
      // ClassCastException after all lookups have passed.
      return new ItemAssignRoomUpdateDeviceNameBinding((ConstraintLayout) rootView, clContent,
          ivEdit, ivLocating, ivProduct, tvName, tvRoom, vLine);
    }
    // Resolves the id to its resource name so the exception says which view is missing instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
