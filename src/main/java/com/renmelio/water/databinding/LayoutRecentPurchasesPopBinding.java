/*
 * Binds layout_recent_purchases_pop, a ConstraintLayout with six child views, to final fields so
 * callers reach them without their own lookups. The inflate overloads create the view tree and
 * pass it to bind, which searches the six views in field order and stops at the first one absent.
 * A binding is built only when all six are found, through the private constructor.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutRecentPurchasesPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Typed as AppCompatTextView; the view under iv_go_add must be of that class or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivGoAdd;

  /**
   * Typed as RelativeLayout, so the view under rv_device_count must be a RelativeLayout for bind
   * to succeed.
   */
  @NonNull
  public final RelativeLayout rvDeviceCount;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutRecentPurchasesPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView ivGoAdd,
      @NonNull RelativeLayout rvDeviceCount, @NonNull RecyclerView rvDevices,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGoAdd = ivGoAdd;
    this.rvDeviceCount = rvDeviceCount;
    this.rvDevices = rvDevices;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecentPurchasesPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root is neither given container layout
    // parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecentPurchasesPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters; attaching is the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recent_purchases_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecentPurchasesPopBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it names the failing view; if the first four
    // are found but tv_count is absent, the message ends in id/tv_count and tv_title is not
    // searched.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_go_add;
      AppCompatTextView ivGoAdd = rootView.findViewById(id);
      if (ivGoAdd == null) {
        break missingId;
      }

      id = R.id.rv_device_count;
      RelativeLayout rvDeviceCount = rootView.findViewById(id);
      if (rvDeviceCount == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = rootView.findViewById(id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new LayoutRecentPurchasesPopBinding((ConstraintLayout) rootView, ivClose, ivGoAdd,
          rvDeviceCount, rvDevices, tvCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
