/*
 * Gives typed handles to the eleven child views of the item_device_update row, all under a
 * ConstraintLayout root: a Barrier, a ProgressBar, two images, six text views and a plain View.
 * Both inflate overloads end in bind, which walks the ids in a fixed order. It stops at the first
 * id that cannot be found and throws with that id's resource name. Only when all eleven are
 * present does it call the private constructor, so every public field is set once and is non-null
 * afterwards.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemDeviceUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is looked up like any other child, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier brEndState;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ProgressBar pbUpdateStep;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvUpdateState;

  @NonNull
  public final TextView tvUpdateStateDesc;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionDesc;

  @NonNull
  public final View vLine;

  private ItemDeviceUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brEndState,
      @NonNull ImageView ivDevice, @NonNull ImageView ivMore, @NonNull ProgressBar pbUpdateStep,
      @NonNull TextView tvDeviceName, @NonNull TextView tvRoom, @NonNull TextView tvUpdateState,
      @NonNull TextView tvUpdateStateDesc, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionDesc, @NonNull View vLine) {
    this.rootView = rootView;
    this.brEndState = brEndState;
    this.ivDevice = ivDevice;
    this.ivMore = ivMore;
    this.pbUpdateStep = pbUpdateStep;
    this.tvDeviceName = tvDeviceName;
    this.tvRoom = tvRoom;
    this.tvUpdateState = tvUpdateState;
    this.tvUpdateStateDesc = tvUpdateStateDesc;
    this.tvVersion = tvVersion;
    this.tvVersionDesc = tvVersionDesc;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView. With false, parent only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.item_device_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. For example, if both tv_room and v_Line are missing, the
    // exception names tv_room, since the block exits at the first null and v_Line is never
    // searched.
    missingId: {
      id = R.id.br_endState;
      Barrier brEndState = (Barrier) rootView.findViewById(id);
      if (brEndState == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = (ImageView) rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.pb_updateStep;
      ProgressBar pbUpdateStep = (ProgressBar) rootView.findViewById(id);
      if (pbUpdateStep == null) {
        break missingId;
      }

      id = R.id.tv_deviceName;
      TextView tvDeviceName = (TextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_room;
      TextView tvRoom = (TextView) rootView.findViewById(id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tv_updateState;
      TextView tvUpdateState = (TextView) rootView.findViewById(id);
      if (tvUpdateState == null) {
        break missingId;
      }

      id = R.id.tv_updateStateDesc;
      TextView tvUpdateStateDesc = (TextView) rootView.findViewById(id);
      if (tvUpdateStateDesc == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_versionDesc;
      TextView tvVersionDesc = (TextView) rootView.findViewById(id);
      if (tvVersionDesc == null) {
        break missingId;
      }

      id = R.id.v_Line;
      // v_Line is read as a plain View without a cast, so any view type under that id is accepted.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemDeviceUpdateBinding((ConstraintLayout) rootView, brEndState, ivDevice, ivMore,
          pbUpdateStep, tvDeviceName, tvRoom, tvUpdateState, tvUpdateStateDesc, tvVersion,
          tvVersionDesc, vLine);
    }
    // This is reached only through a break, when id holds the failed lookup; getResourceName
    // renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
