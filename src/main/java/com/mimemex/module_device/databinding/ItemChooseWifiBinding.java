/*
 * Binds the item_choose_wifi layout, whose ConstraintLayout root is exposed as clMain along with
 * four image views and two text views. inflate builds the view tree and passes its root to bind.
 * bind resolves every child by id and returns a fully populated instance, or throws when any one
 * is absent. Because clMain is the root, getRoot() and clMain return the same object.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ItemChooseWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatImageView ivWifi24;

  @NonNull
  public final AppCompatImageView ivWifi5;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvReason;

  private ItemChooseWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivSelected, @NonNull AppCompatImageView ivWifi24,
      @NonNull AppCompatImageView ivWifi5, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvReason) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivEdit = ivEdit;
    this.ivSelected = ivSelected;
    this.ivWifi24 = ivWifi24;
    this.ivWifi5 = ivWifi5;
    this.tvName = tvName;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the item root. When attachToParent
    // is true, the root is added to parent manually, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_choose_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseWifiBinding bind(@NonNull View rootView) {
    int id;
    // Unlike most bind methods here, the root cast comes first. A root that is not a
    // ConstraintLayout therefore throws ClassCastException before any child lookup.
    missingId: {
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // Children are searched in the order iv_edit, iv_selected, iv_wifi_24, iv_wifi_5, tv_name,
      // tv_reason. The first one not found stops the search, and its id is the one reported.
      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_wifi_24;
      AppCompatImageView ivWifi24 = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi24 == null) {
        break missingId;
      }

      id = R.id.iv_wifi_5;
      AppCompatImageView ivWifi5 = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi5 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      AppCompatTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      return new ItemChooseWifiBinding((ConstraintLayout) rootView, clMain, ivEdit, ivSelected,
          ivWifi24, ivWifi5, tvName, tvReason);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
