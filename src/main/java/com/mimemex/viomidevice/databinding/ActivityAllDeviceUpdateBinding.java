/*
 * Binds activity_all_device_update, rooted in a ConstraintLayout, to typed fields for thirteen
 * children: two Groups, two image views, two RecyclerViews, four text views, two plain Views and a
 * VEmptyPage. inflate builds the tree, and bind resolves every ID once in field order. bind stops
 * at the first missing view with an exception that names it, so every field of a built binding is
 * non-null and callers need no null checks.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VEmptyPage;

public final class ActivityAllDeviceUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing it shows
   * or hides that whole set together.
   */
  @NonNull
  public final Group gAllNew;

  @NonNull
  public final Group gAllUpdate;

  @NonNull
  public final AppCompatImageView ivAllNew;

  @NonNull
  public final AppCompatImageView ivLog;

  /**
   * Two separate lists from the same layout; each needs its own adapter and layout manager before
   * it can show items.
   */
  @NonNull
  public final RecyclerView rvFamily;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvAllNewDesc;

  @NonNull
  public final AppCompatTextView tvAllUpdate;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Held only as a plain View, so anything beyond base View methods needs a cast.
   */
  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTitleBg;

  @NonNull
  public final VEmptyPage vepReload;

  private ActivityAllDeviceUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gAllNew, @NonNull Group gAllUpdate, @NonNull AppCompatImageView ivAllNew,
      @NonNull AppCompatImageView ivLog, @NonNull RecyclerView rvFamily,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvAllNewDesc,
      @NonNull AppCompatTextView tvAllUpdate, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvTitle, @NonNull View vBottom, @NonNull View vTitleBg,
      @NonNull VEmptyPage vepReload) {
    this.rootView = rootView;
    this.gAllNew = gAllNew;
    this.gAllUpdate = gAllUpdate;
    this.ivAllNew = ivAllNew;
    this.ivLog = ivLog;
    this.rvFamily = rvFamily;
    this.rvList = rvList;
    this.tvAllNewDesc = tvAllNewDesc;
    this.tvAllUpdate = tvAllUpdate;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.vBottom = vBottom;
    this.vTitleBg = vTitleBg;
    this.vepReload = vepReload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching; addView below attaches only when asked, and a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_all_device_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllDeviceUpdateBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so when a lookup fails and breaks out, id identifies
    // the missing view for the message below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first, starting
      // with g_allNew, is reported.
      id = R.id.g_allNew;
      Group gAllNew = rootView.findViewById(id);
      if (gAllNew == null) {
        break missingId;
      }

      id = R.id.g_allUpdate;
      Group gAllUpdate = rootView.findViewById(id);
      if (gAllUpdate == null) {
        break missingId;
      }

      id = R.id.iv_allNew;
      AppCompatImageView ivAllNew = rootView.findViewById(id);
      if (ivAllNew == null) {
        break missingId;
      }

      id = R.id.iv_log;
      AppCompatImageView ivLog = rootView.findViewById(id);
      if (ivLog == null) {
        break missingId;
      }

      id = R.id.rv_family;
      RecyclerView rvFamily = rootView.findViewById(id);
      if (rvFamily == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_allNewDesc;
      AppCompatTextView tvAllNewDesc = rootView.findViewById(id);
      if (tvAllNewDesc == null) {
        break missingId;
      }

      id = R.id.tv_allUpdate;
      AppCompatTextView tvAllUpdate = rootView.findViewById(id);
      if (tvAllUpdate == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_titleBg;
      View vTitleBg = rootView.findViewById(id);
      if (vTitleBg == null) {
        break missingId;
      }

      id = R.id.vep_reload;
      VEmptyPage vepReload = rootView.findViewById(id);
      if (vepReload == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast needs a ConstraintLayout
      // root or it throws ClassCastException.
      return new ActivityAllDeviceUpdateBinding((ConstraintLayout) rootView, gAllNew, gAllUpdate,
          ivAllNew, ivLog, rvFamily, rvList, tvAllNewDesc, tvAllUpdate, tvCancel, tvTitle, vBottom,
          vTitleBg, vepReload);
    }
    // The full resource name of the failing ID, in the package:id/name form, is appended to the
    // message of the NullPointerException thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
