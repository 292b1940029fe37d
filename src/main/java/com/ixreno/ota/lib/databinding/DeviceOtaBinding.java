/*
 * Wraps the device_ota layout: a ConstraintLayout holding four loading images, four reason texts,
 * a single-device container, a multi-device container and list, a start text, and a constraint
 * Group. inflate builds the tree and passes its root to bind. bind checks all thirteen child IDs
 * in a fixed order and stops at the first one that is absent. A binding is built only when all
 * thirteen are found, so every public field is non-null on a returned object.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;

public final class DeviceOtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four loading images and, further down, the four reason texts each get their own field with
   * a numbered name. Code that selects one by index has to map the index to the field itself.
   */
  @NonNull
  public final AppCompatImageView ivLoading1;

  @NonNull
  public final AppCompatImageView ivLoading2;

  @NonNull
  public final AppCompatImageView ivLoading3;

  @NonNull
  public final AppCompatImageView ivLoading4;

  @NonNull
  public final LinearLayout llMultiDevice;

  @NonNull
  public final RelativeLayout rlOneDevice;

  @NonNull
  public final RecyclerView rvMultiDevice;

  @NonNull
  public final AppCompatTextView start;

  /**
   * A ConstraintLayout Group is a helper view with its own ID in the tree, so findViewById finds
   * it like any other child.
   */
  @NonNull
  public final Group testGroup;

  @NonNull
  public final AppCompatTextView tvReason1;

  @NonNull
  public final AppCompatTextView tvReason2;

  @NonNull
  public final AppCompatTextView tvReason3;

  @NonNull
  public final AppCompatTextView tvReason4;

  /**
   * Takes the views in the same order bind looks them up. When a view is added or removed, the
   * parameter list, the field assignments and the call at the end of bind must change together.
   */
  private DeviceOtaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLoading1, @NonNull AppCompatImageView ivLoading2,
      @NonNull AppCompatImageView ivLoading3, @NonNull AppCompatImageView ivLoading4,
      @NonNull LinearLayout llMultiDevice, @NonNull RelativeLayout rlOneDevice,
      @NonNull RecyclerView rvMultiDevice, @NonNull AppCompatTextView start,
      @NonNull Group testGroup, @NonNull AppCompatTextView tvReason1,
      @NonNull AppCompatTextView tvReason2, @NonNull AppCompatTextView tvReason3,
      @NonNull AppCompatTextView tvReason4) {
    this.rootView = rootView;
    this.ivLoading1 = ivLoading1;
    this.ivLoading2 = ivLoading2;
    this.ivLoading3 = ivLoading3;
    this.ivLoading4 = ivLoading4;
    this.llMultiDevice = llMultiDevice;
    this.rlOneDevice = rlOneDevice;
    this.rvMultiDevice = rvMultiDevice;
    this.start = start;
    this.testGroup = testGroup;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvReason4 = tvReason4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attaching happens through
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.device_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceOtaBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The lookup order matters only for error reporting. For example, if both iv_loading2 and
    // tv_reason_4 are absent, the message names iv_loading2 because it is checked first.
    missingId: {
      id = R.id.iv_loading1;
      AppCompatImageView ivLoading1 = rootView.findViewById(id);
      if (ivLoading1 == null) {
        break missingId;
      }

      id = R.id.iv_loading2;
      AppCompatImageView ivLoading2 = rootView.findViewById(id);
      if (ivLoading2 == null) {
        break missingId;
      }

      id = R.id.iv_loading3;
      AppCompatImageView ivLoading3 = rootView.findViewById(id);
      if (ivLoading3 == null) {
        break missingId;
      }

      id = R.id.iv_loading4;
      AppCompatImageView ivLoading4 = rootView.findViewById(id);
      if (ivLoading4 == null) {
        break missingId;
      }

      id = R.id.ll_multi_device;
      LinearLayout llMultiDevice = rootView.findViewById(id);
      if (llMultiDevice == null) {
        break missingId;
      }

      id = R.id.rl_one_device;
      RelativeLayout rlOneDevice = rootView.findViewById(id);
      if (rlOneDevice == null) {
        break missingId;
      }

      id = R.id.rv_multi_device;
      RecyclerView rvMultiDevice = rootView.findViewById(id);
      if (rvMultiDevice == null) {
        break missingId;
      }

      id = R.id.start;
      AppCompatTextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.test_group;
      Group testGroup = rootView.findViewById(id);
      if (testGroup == null) {
        break missingId;
      }

      id = R.id.tv_reason_1;
      AppCompatTextView tvReason1 = rootView.findViewById(id);
      if (tvReason1 == null) {
        break missingId;
      }

      id = R.id.tv_reason_2;
      AppCompatTextView tvReason2 = rootView.findViewById(id);
      if (tvReason2 == null) {
        break missingId;
      }

      id = R.id.tv_reason_3;
      AppCompatTextView tvReason3 = rootView.findViewById(id);
      if (tvReason3 == null) {
        break missingId;
      }

      id = R.id.tv_reason_4;
      AppCompatTextView tvReason4 = rootView.findViewById(id);
      if (tvReason4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // thirteen lookups succeeded.
      return new DeviceOtaBinding((ConstraintLayout) rootView, ivLoading1, ivLoading2, ivLoading3,
          ivLoading4, llMultiDevice, rlOneDevice, rvMultiDevice, start, testGroup, tvReason1,
          tvReason2, tvReason3, tvReason4);
    }
    // Reached only through a break, with id left at the absent view's ID. The NullPointerException
    // thrown next carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
