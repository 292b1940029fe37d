/*
 * Wraps the activity_assign_room layout as typed view references. Inflate builds the view tree and
 * hands it to bind, which looks up 21 descendants by ID and passes them, with the root, to the
 * private constructor. The resulting object holds each view in a final field for the activity to
 * use, and getRoot returns the top ConstraintLayout. If any ID is not found, bind stops at the
 * first missing one and throws a NullPointerException naming it, so no instance is ever built with
 * a partial set of views.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.module_device.widget.ConfigProgressView;

/**
 * Instances come only from bind, directly or through inflate, since the constructor is private.
 */
public final class ActivityAssignRoomBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same view object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddTip;

  @NonNull
  public final ConstraintLayout clDevices;

  @NonNull
  public final ConstraintLayout clFamily;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConfigProgressView cpvProgress;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility or elevation applies to
   * every view it references.
   */
  @NonNull
  public final Group gDevices;

  @NonNull
  public final ImageView ivClearDeviceName;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final RecyclerView rvDeviceImage;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAssignRoom;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDevicesCount;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvStepTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as EditText despite the tv prefix, so code using this binding can read and change
   * editable text through it.
   */
  @NonNull
  public final EditText tvUpdateDeviceName;

  @NonNull
  public final View vDeviceImageLine;

  @NonNull
  public final View vMaskImage;

  private ActivityAssignRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddTip, @NonNull ConstraintLayout clDevices,
      @NonNull ConstraintLayout clFamily, @NonNull ConstraintLayout clHeader,
      @NonNull ConfigProgressView cpvProgress, @NonNull Group gDevices,
      @NonNull ImageView ivClearDeviceName, @NonNull AppCompatImageView ivDevice,
      @NonNull NestedScrollView nsvScroll, @NonNull RecyclerView rvDeviceImage,
      @NonNull RecyclerView rvDevices, @NonNull RecyclerView rvList, @NonNull TextView tvAssignRoom,
      @NonNull TextView tvConfirm, @NonNull AppCompatTextView tvDevicesCount,
      @NonNull TextView tvFamilyName, @NonNull TextView tvStepTip, @NonNull TextView tvTitle,
      @NonNull EditText tvUpdateDeviceName, @NonNull View vDeviceImageLine,
      @NonNull View vMaskImage) {
    this.rootView = rootView;
    this.clAddTip = clAddTip;
    this.clDevices = clDevices;
    this.clFamily = clFamily;
    this.clHeader = clHeader;
    this.cpvProgress = cpvProgress;
    this.gDevices = gDevices;
    this.ivClearDeviceName = ivClearDeviceName;
    this.ivDevice = ivDevice;
    this.nsvScroll = nsvScroll;
    this.rvDeviceImage = rvDeviceImage;
    this.rvDevices = rvDevices;
    this.rvList = rvList;
    this.tvAssignRoom = tvAssignRoom;
    this.tvConfirm = tvConfirm;
    this.tvDevicesCount = tvDevicesCount;
    this.tvFamilyName = tvFamilyName;
    this.tvStepTip = tvStepTip;
    this.tvTitle = tvTitle;
    this.tvUpdateDeviceName = tvUpdateDeviceName;
    this.vDeviceImageLine = vDeviceImageLine;
    this.vMaskImage = vMaskImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root element produce no LayoutParams
    // until the view is added to some container.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it directly.
   */
  @NonNull
  public static ActivityAssignRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. With true, LayoutInflater would return the parent
    // instead of the new root, and bind would then search and cast the wrong view. Passing parent
    // still lets it supply LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_assign_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these IDs, not only one from inflate; the root
   * itself must be a ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityAssignRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching, so when a lookup returns null and breaks out, id still
    // holds that view's ID. For example, if cl_add_tip is found but cl_devices is not, id is left
    // as R.id.cl_devices, the message names that view, and the later IDs are never looked up.
    missingId: {
      id = R.id.cl_add_tip;
      // findChildViewById searches the descendants of rootView, not rootView itself; its generic
      // result is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException.
      ConstraintLayout clAddTip = ViewBindings.findChildViewById(rootView, id);
      if (clAddTip == null) {
        break missingId;
      }

      id = R.id.cl_devices;
      ConstraintLayout clDevices = ViewBindings.findChildViewById(rootView, id);
      if (clDevices == null) {
        break missingId;
      }

      id = R.id.cl_family;
      ConstraintLayout clFamily = ViewBindings.findChildViewById(rootView, id);
      if (clFamily == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cpv_progress;
      ConfigProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.g_devices;
      Group gDevices = ViewBindings.findChildViewById(rootView, id);
      if (gDevices == null) {
        break missingId;
      }

      id = R.id.iv_clear_device_name;
      ImageView ivClearDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (ivClearDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_device;
      AppCompatImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.rv_device_image;
      RecyclerView rvDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceImage == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_assign_room;
      TextView tvAssignRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignRoom == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_devices_count;
      AppCompatTextView tvDevicesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesCount == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_step_tip;
      TextView tvStepTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_device_name;
      EditText tvUpdateDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDeviceName == null) {
        break missingId;
      }

      id = R.id.v_device_image_line;
      View vDeviceImageLine = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceImageLine == null) {
        break missingId;
      }

      id = R.id.v_mask_image;
      View vMaskImage = ViewBindings.findChildViewById(rootView, id);
      if (vMaskImage == null) {
        break missingId;
      }

      // Reached only after all 21 lookups succeed; the cast requires the layout's root element to
      // be a ConstraintLayout.
      return new ActivityAssignRoomBinding((ConstraintLayout) rootView, clAddTip, clDevices,
          clFamily, clHeader, cpvProgress, gDevices, ivClearDeviceName, ivDevice, nsvScroll,
          rvDeviceImage, rvDevices, rvList, tvAssignRoom, tvConfirm, tvDevicesCount, tvFamilyName,
          tvStepTip, tvTitle, tvUpdateDeviceName, vDeviceImageLine, vMaskImage);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name so the error shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with an unset view
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
