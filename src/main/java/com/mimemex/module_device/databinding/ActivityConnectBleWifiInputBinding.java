/*
 * Binds the views of one inflated ConstraintLayout screen to typed public fields, so callers can
 * reach them without doing their own ID lookups. Both inflate overloads inflate the layout
 * resource and pass the new root to bind. bind resolves each required ID in a fixed order and
 * hands the results to the private constructor. A binding exists only when every required view was
 * found; the first missing one stops bind with a NullPointerException that names its resource. The
 * fields are final, so a binding stays tied to the single view tree it was built from.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.ConfigProgressView;

public final class ActivityConnectBleWifiInputBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it with the same object it also
   * stores in llWifiConnect, so both fields refer to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChooseFamilyWifi;

  @NonNull
  public final ConstraintLayout clCurrentContent;

  @NonNull
  public final ConstraintLayout clCurrentWifi;

  @NonNull
  public final ConstraintLayout clEditWifi;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clHelper;

  @NonNull
  public final ConfigProgressView cpvProgress;

  @NonNull
  public final ImageView ivWifi;

  /**
   * This field is not looked up by ID: bind assigns the root view itself here, so it and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llWifiConnect;

  @NonNull
  public final TextView nextConnectButton;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final RecyclerView rvCurrentWifi;

  @NonNull
  public final RecyclerView rvWifi;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConnectWifiType;

  @NonNull
  public final AppCompatTextView tvCurrentWifi;

  @NonNull
  public final AppCompatTextView tvLine;

  @NonNull
  public final AppCompatTextView tvManualEarning;

  @NonNull
  public final AppCompatTextView tvMyWifi;

  @NonNull
  public final TextView tvSelectFamilyWifi;

  @NonNull
  public final AppCompatTextView tvSwitchWifi;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private ActivityConnectBleWifiInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChooseFamilyWifi, @NonNull ConstraintLayout clCurrentContent,
      @NonNull ConstraintLayout clCurrentWifi, @NonNull ConstraintLayout clEditWifi,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clHelper,
      @NonNull ConfigProgressView cpvProgress, @NonNull ImageView ivWifi,
      @NonNull ConstraintLayout llWifiConnect, @NonNull TextView nextConnectButton,
      @NonNull NestedScrollView nsvScroll, @NonNull RecyclerView rvCurrentWifi,
      @NonNull RecyclerView rvWifi, @NonNull TextView tvCancel, @NonNull TextView tvConnectWifiType,
      @NonNull AppCompatTextView tvCurrentWifi, @NonNull AppCompatTextView tvLine,
      @NonNull AppCompatTextView tvManualEarning, @NonNull AppCompatTextView tvMyWifi,
      @NonNull TextView tvSelectFamilyWifi, @NonNull AppCompatTextView tvSwitchWifi,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clChooseFamilyWifi = clChooseFamilyWifi;
    this.clCurrentContent = clCurrentContent;
    this.clCurrentWifi = clCurrentWifi;
    this.clEditWifi = clEditWifi;
    this.clHeader = clHeader;
    this.clHelper = clHelper;
    this.cpvProgress = cpvProgress;
    this.ivWifi = ivWifi;
    this.llWifiConnect = llWifiConnect;
    this.nextConnectButton = nextConnectButton;
    this.nsvScroll = nsvScroll;
    this.rvCurrentWifi = rvCurrentWifi;
    this.rvWifi = rvWifi;
    this.tvCancel = tvCancel;
    this.tvConnectWifiType = tvConnectWifiType;
    this.tvCurrentWifi = tvCurrentWifi;
    this.tvLine = tvLine;
    this.tvManualEarning = tvManualEarning;
    this.tvMyWifi = tvMyWifi;
    this.tvSelectFamilyWifi = tvSelectFamilyWifi;
    this.tvSwitchWifi = tvSwitchWifi;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was given to bind; when the binding came from inflate, this is the
    // freshly inflated layout root.
    return rootView;
  }

  @NonNull
  public static ActivityConnectBleWifiInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBleWifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the call
    // returns the layout's own root rather than the parent. The parent is still passed so that the
    // root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_connect_ble_wifi_input, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-view failure is raised after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBleWifiInputBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, which the error message reports.
    int id;
    // The labeled block gives every failed lookup one exit: each break jumps past the return to
    // the error path below, so the constructor is reached only when all lookups succeeded.
    missingId: {
      // Each step assigns id before its lookup; reversing the two would make the error name the
      // previously found view instead of the missing one.
      id = R.id.cl_choose_family_wifi;
      // The result of findChildViewById is cast to the declared type. A view with this ID but of
      // another class therefore fails with ClassCastException, not with the missing-ID error.
      ConstraintLayout clChooseFamilyWifi = ViewBindings.findChildViewById(rootView, id);
      if (clChooseFamilyWifi == null) {
        break missingId;
      }

      id = R.id.cl_current_content;
      ConstraintLayout clCurrentContent = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentContent == null) {
        break missingId;
      }

      id = R.id.cl_current_wifi;
      ConstraintLayout clCurrentWifi = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentWifi == null) {
        break missingId;
      }

      id = R.id.cl_edit_wifi;
      ConstraintLayout clEditWifi = ViewBindings.findChildViewById(rootView, id);
      if (clEditWifi == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_helper;
      ConstraintLayout clHelper = ViewBindings.findChildViewById(rootView, id);
      if (clHelper == null) {
        break missingId;
      }

      id = R.id.cpv_progress;
      ConfigProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      // The root is not searched for; it is cast directly. bind therefore needs a ConstraintLayout
      // root and throws ClassCastException for any other view type, before the remaining lookups
      // run.
      ConstraintLayout llWifiConnect = (ConstraintLayout) rootView;

      id = R.id.next_connect_button;
      TextView nextConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (nextConnectButton == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.rv_current_wifi;
      RecyclerView rvCurrentWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvCurrentWifi == null) {
        break missingId;
      }

      id = R.id.rv_wifi;
      RecyclerView rvWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvWifi == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_connect_wifi_type;
      TextView tvConnectWifiType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectWifiType == null) {
        break missingId;
      }

      id = R.id.tv_current_wifi;
      AppCompatTextView tvCurrentWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWifi == null) {
        break missingId;
      }

      id = R.id.tv_line;
      AppCompatTextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_manual_earning;
      AppCompatTextView tvManualEarning = ViewBindings.findChildViewById(rootView, id);
      if (tvManualEarning == null) {
        break missingId;
      }

      id = R.id.tv_my_wifi;
      AppCompatTextView tvMyWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvMyWifi == null) {
        break missingId;
      }

      id = R.id.tv_select_family_wifi;
      TextView tvSelectFamilyWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFamilyWifi == null) {
        break missingId;
      }

      id = R.id.tv_switch_wifi;
      AppCompatTextView tvSwitchWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchWifi == null) {
        break missingId;
      }

      // Example: if only tv_title were absent, id would hold R.id.tv_title at the break, and the
      // exception text would be the prefix followed by that resource's full name.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; both casts see the same object, so the root
      // field and llWifiConnect hold one reference.
      return new ActivityConnectBleWifiInputBinding((ConstraintLayout) rootView,
          clChooseFamilyWifi, clCurrentContent, clCurrentWifi, clEditWifi, clHeader, clHelper,
          cpvProgress, ivWifi, llWifiConnect, nextConnectButton, nsvScroll, rvCurrentWifi, rvWifi,
          tvCancel, tvConnectWifiType, tvCurrentWifi, tvLine, tvManualEarning, tvMyWifi,
          tvSelectFamilyWifi, tvSwitchWifi, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into the resource's full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning, means bind never yields a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
