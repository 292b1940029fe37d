/*
 * Binds layout_dialog_2 the same way: a LinearLayout root with cancel and OK views typed
 * MiLantingTextView. inflate produces the tree and bind locates both children by id, throwing
 * NullPointerException with the resource name of the first one not found, so any constructed
 * binding holds both views.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.MiLantingTextView;

public final class LayoutDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiLantingTextView tvCancel;

  @NonNull
  public final MiLantingTextView tvOk;

  private LayoutDialog2Binding(@NonNull LinearLayout rootView, @NonNull MiLantingTextView tvCancel,
      @NonNull MiLantingTextView tvOk) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false returns the inflated root rather than parent; parent only supplies layout params
    // until addView attaches it, which fails if parent is null.
    View root = inflater.inflate(R.layout.layout_dialog_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialog2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Reaching the end of this block by break leads to the throw; since tv_cancel is looked up
    // before tv_ok, it is the one reported when both are absent.
    missingId: {
      id = R.id.tv_cancel;
      MiLantingTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      MiLantingTextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayoutDialog2Binding((LinearLayout) rootView, tvCancel, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
