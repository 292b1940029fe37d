/*
 * Binds the dialog_device_waitfor_add layout, whose ConstraintLayout root holds a
 * NestedScrollView, a RecyclerView and two TextViews. inflate produces the tree and bind fills the
 * four fields by id, in the order nst_scroll, rv_device_list, tv_cancel, tv_ignore. bind throws a
 * NullPointerException that names the first id not found.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class DialogDeviceWaitforAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView nstScroll;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvIgnore;

  private DialogDeviceWaitforAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView nstScroll, @NonNull RecyclerView rvDeviceList,
      @NonNull TextView tvCancel, @NonNull TextView tvIgnore) {
    this.rootView = rootView;
    this.nstScroll = nstScroll;
    this.rvDeviceList = rvDeviceList;
    this.tvCancel = tvCancel;
    this.tvIgnore = tvIgnore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceWaitforAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the full form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceWaitforAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; if attachToParent is true it is added to parent next, before
    // the lookups run.
    View root = inflater.inflate(R.layout.dialog_device_waitfor_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceWaitforAddBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // id always holds the last id tried, so a break reports that one.
    missingId: {
      id = R.id.nst_scroll;
      // findViewById also matches descendants nested inside other children, and the result is cast
      // to NestedScrollView on assignment.
      NestedScrollView nstScroll = rootView.findViewById(id);
      if (nstScroll == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = rootView.findViewById(id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = rootView.findViewById(id);
      if (tvIgnore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogDeviceWaitforAddBinding((ConstraintLayout) rootView, nstScroll, rvDeviceList,
          tvCancel, tvIgnore);
    }
    // If tv_ignore is the only missing view, the first three lookups pass and the message names
    // tv_ignore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
