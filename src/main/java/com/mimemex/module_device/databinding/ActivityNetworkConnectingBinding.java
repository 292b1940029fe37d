/*
 * Holds typed references to the eleven required child views of the activity_network_connecting
 * layout, plus its ConstraintLayout root. The inflate methods build the view tree from that layout
 * and hand its root to bind. bind looks up every child by id in a fixed order and either builds
 * the binding or throws an exception naming the first id it could not find. Callers reach the
 * widgets through the public final fields and the whole tree through getRoot, and no other state
 * is kept.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.ConfigProgressView;

/**
 * The constructor is private and is only called from bind, so every object exists only after all
 * eleven lookups succeeded and each field is non-null.
 */
public final class ActivityNetworkConnectingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, the ViewBinding method callers use to get the view to
   * place on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clScanning;

  @NonNull
  public final ConfigProgressView cpvProgress;

  @NonNull
  public final ImageView ivScanning;

  @NonNull
  public final RelativeLayout lvNext;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final RecyclerView rvResetStep;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvResetTip;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given without checking them again, because bind has already rejected any
   * null before calling here.
   */
  private ActivityNetworkConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScanning, @NonNull ConfigProgressView cpvProgress,
      @NonNull ImageView ivScanning, @NonNull RelativeLayout lvNext,
      @NonNull NestedScrollView nsvScroll, @NonNull RecyclerView rvResetStep,
      @NonNull TextView tvName, @NonNull TextView tvNext, @NonNull TextView tvResetTip,
      @NonNull TextView tvScanTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clScanning = clScanning;
    this.cpvProgress = cpvProgress;
    this.ivScanning = ivScanning;
    this.lvNext = lvNext;
    this.nsvScroll = nsvScroll;
    this.rvResetStep = rvResetStep;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvResetTip = tvResetTip;
    this.tvScanTip = tvScanTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same ConstraintLayout object that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no container-specific layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that match its type;
    // attaching is done separately below, so both paths end in the same bind call.
    View root = inflater.inflate(R.layout.activity_network_connecting, parent, false);
    // When attachToParent is true, parent must be non-null for addView to work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkConnectingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The labeled block lets a failed lookup jump past the return straight to the throw, with id
    // still holding the id just tried. For example, if tv_name is absent, the six earlier lookups
    // succeed, the break fires on tv_name, and later views such as tv_next are never checked.
    missingId: {
      id = R.id.cl_scanning;
      ConstraintLayout clScanning = ViewBindings.findChildViewById(rootView, id);
      if (clScanning == null) {
        break missingId;
      }

      id = R.id.cpv_progress;
      ConfigProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.iv_scanning;
      ImageView ivScanning = ViewBindings.findChildViewById(rootView, id);
      if (ivScanning == null) {
        break missingId;
      }

      id = R.id.lv_next;
      RelativeLayout lvNext = ViewBindings.findChildViewById(rootView, id);
      if (lvNext == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.rv_reset_step;
      RecyclerView rvResetStep = ViewBindings.findChildViewById(rootView, id);
      if (rvResetStep == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_reset_tip;
      TextView tvResetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvResetTip == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityNetworkConnectingBinding((ConstraintLayout) rootView, clScanning,
          cpvProgress, ivScanning, lvNext, nsvScroll, rvResetStep, tvName, tvNext, tvResetTip,
          tvScanTip, tvTitle);
    }
    // Reached only through a break, where getResourceName turns the int id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
