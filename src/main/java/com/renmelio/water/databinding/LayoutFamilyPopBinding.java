/*
 * Holds the views of the layout_family_pop resource as final fields: a root ConstraintLayout plus
 * five children. Both inflate overloads build the view tree and then pass it to bind. bind
 * searches the tree for each child by ID in a fixed order and creates the object only when every
 * lookup succeeds. If any child is absent, binding stops with a NullPointerException that names
 * the ID that failed, so a returned instance never has a null field.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutFamilyPopBinding implements ViewBinding {
  /**
   * Same object that was passed to bind and is returned by getRoot. bind casts it to
   * ConstraintLayout, so a layout whose root has another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFamilyManage;

  @NonNull
  public final AppCompatImageView ivFamilyManage;

  @NonNull
  public final AppCompatImageView ivFamilyManageDiver;

  @NonNull
  public final RecyclerView rvFamily;

  @NonNull
  public final AppCompatTextView tvFamilyManage;

  private LayoutFamilyPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFamilyManage, @NonNull AppCompatImageView ivFamilyManage,
      @NonNull AppCompatImageView ivFamilyManageDiver, @NonNull RecyclerView rvFamily,
      @NonNull AppCompatTextView tvFamilyManage) {
    this.rootView = rootView;
    this.clFamilyManage = clFamilyManage;
    this.ivFamilyManage = ivFamilyManage;
    this.ivFamilyManageDiver = ivFamilyManageDiver;
    this.rvFamily = rvFamily;
    this.tvFamilyManage = tvFamilyManage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout params while returning the layout's
    // own root rather than the parent. Attaching is done separately afterwards, which is why
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_family_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyPopBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves id holding the failed
    // lookup. For example, if iv_family_manage is absent, the later lookups are skipped and the
    // message names iv_family_manage.
    missingId: {
      id = R.id.cl_family_manage;
      ConstraintLayout clFamilyManage = (ConstraintLayout) rootView.findViewById(id);
      if (clFamilyManage == null) {
        break missingId;
      }

      id = R.id.iv_family_manage;
      AppCompatImageView ivFamilyManage = (AppCompatImageView) rootView.findViewById(id);
      if (ivFamilyManage == null) {
        break missingId;
      }

      id = R.id.iv_family_manage_diver;
      AppCompatImageView ivFamilyManageDiver = (AppCompatImageView) rootView.findViewById(id);
      if (ivFamilyManageDiver == null) {
        break missingId;
      }

      id = R.id.rv_family;
      RecyclerView rvFamily = (RecyclerView) rootView.findViewById(id);
      if (rvFamily == null) {
        break missingId;
      }

      id = R.id.tv_family_manage;
      AppCompatTextView tvFamilyManage = (AppCompatTextView) rootView.findViewById(id);
      if (tvFamilyManage == null) {
        break missingId;
      }

      return new LayoutFamilyPopBinding((ConstraintLayout) rootView, clFamilyManage, ivFamilyManage,
          ivFamilyManageDiver, rvFamily, tvFamilyManage);
    }
    // getResourceName returns the full package:type/entry form of the ID, which makes the message
    // point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
