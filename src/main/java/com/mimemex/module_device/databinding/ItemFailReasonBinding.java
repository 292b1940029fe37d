/*
 * Binds the item_fail_reason layout, a LinearLayout root with three required TextViews:
 * resonHandle, tvReason and tvTagging. inflate builds the view tree and calls bind. bind resolves
 * each child by id in turn. It either returns an instance whose fields are all non-null or throws
 * with the first absent id.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;

public final class ItemFailReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resonHandle;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvTagging;

  private ItemFailReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView resonHandle,
      @NonNull TextView tvReason, @NonNull TextView tvTagging) {
    this.rootView = rootView;
    this.resonHandle = resonHandle;
    this.tvReason = tvReason;
    this.tvTagging = tvTagging;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFailReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFailReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so bind always sees the layout root. The manual
    // addView that follows needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_fail_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFailReasonBinding bind(@NonNull View rootView) {
    int id;
    // Searched in the order reson_handle, tv_reason, tv_tagging. If both tv_reason and tv_tagging
    // are absent, the failure names tv_reason, since the search stops there.
    missingId: {
      id = R.id.reson_handle;
      TextView resonHandle = ViewBindings.findChildViewById(rootView, id);
      if (resonHandle == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_tagging;
      TextView tvTagging = ViewBindings.findChildViewById(rootView, id);
      if (tvTagging == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so any missing child is reported before a wrong root
      // type.
      return new ItemFailReasonBinding((LinearLayout) rootView, resonHandle, tvReason, tvTagging);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
