/*
 * Holds typed references to the views of the dialog_nearby_wifi layout: two ConstraintLayout
 * sections, close and Wi-Fi icons, a RecyclerView list, a content text and a title. Both inflate
 * overloads inflate the layout and hand its root to bind. bind resolves the seven children in a
 * fixed order and then passes them to the private constructor. Either every field ends up
 * non-null, or bind throws naming the first id it could not find.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class DialogNearbyWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOpen;

  @NonNull
  public final ConstraintLayout clWifi;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivWifi;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Declared as a plain TextView, so any TextView subclass with this id satisfies the assignment
   * in bind.
   */
  @NonNull
  public final TextView tvTitle;

  private DialogNearbyWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOpen, @NonNull ConstraintLayout clWifi,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivWifi,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clOpen = clOpen;
    this.clWifi = clWifi;
    this.ivClose = ivClose;
    this.ivWifi = ivWifi;
    this.rvList = rvList;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNearbyWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNearbyWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching happens below, so the returned view
    // stays the layout root that bind expects. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_nearby_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNearbyWifiBinding bind(@NonNull View rootView) {
    int id;
    // A break on the first null lookup skips the constructor, and because id was set just before
    // that lookup, the code after the block reports the right view. For example, if rv_list is
    // missing, cl_open through iv_wifi have already been found, id equals R.id.rv_list, and the
    // message names rv_list.
    missingId: {
      id = R.id.cl_open;
      ConstraintLayout clOpen = ViewBindings.findChildViewById(rootView, id);
      if (clOpen == null) {
        break missingId;
      }

      id = R.id.cl_wifi;
      ConstraintLayout clWifi = ViewBindings.findChildViewById(rootView, id);
      if (clWifi == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the view handed to
      // bind is not a ConstraintLayout.
      return new DialogNearbyWifiBinding((ConstraintLayout) rootView, clOpen, clWifi, ivClose,
          ivWifi, rvList, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
