/*
 * Wraps the view tree of R.layout.layout_error_popup, a LinearLayout root with fourteen required
 * children, and exposes each child as a typed final field. Both inflate methods build the tree and
 * pass it to bind, and a caller that already holds an inflated tree calls bind directly. bind
 * looks every child up once, in a fixed order. It then either returns a complete binding or throws
 * a NullPointerException naming the first ID it could not find, so no field of a returned binding
 * is null.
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

public final class LayoutErrorPopupBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout; a root of another type makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layHint1;

  @NonNull
  public final LinearLayout layHint2;

  @NonNull
  public final LinearLayout layHint3;

  @NonNull
  public final LinearLayout layHint4;

  @NonNull
  public final LinearLayout layHint5;

  @NonNull
  public final LinearLayout llSureReason;

  @NonNull
  public final LinearLayout llVagueReason;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvErrReason;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvHint3;

  @NonNull
  public final TextView tvHint4;

  @NonNull
  public final TextView tvHint5;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private LayoutErrorPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layHint1, @NonNull LinearLayout layHint2,
      @NonNull LinearLayout layHint3, @NonNull LinearLayout layHint4,
      @NonNull LinearLayout layHint5, @NonNull LinearLayout llSureReason,
      @NonNull LinearLayout llVagueReason, @NonNull TextView tvConfirm,
      @NonNull TextView tvErrReason, @NonNull TextView tvHint1, @NonNull TextView tvHint2,
      @NonNull TextView tvHint3, @NonNull TextView tvHint4, @NonNull TextView tvHint5) {
    this.rootView = rootView;
    this.layHint1 = layHint1;
    this.layHint2 = layHint2;
    this.layHint3 = layHint3;
    this.layHint4 = layHint4;
    this.layHint5 = layHint5;
    this.llSureReason = llSureReason;
    this.llVagueReason = llVagueReason;
    this.tvConfirm = tvConfirm;
    this.tvErrReason = tvErrReason;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
    this.tvHint4 = tvHint4;
    this.tvHint5 = tvHint5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return the parent
    // rather than the new root, and bind would search and cast the wrong view. Handing over parent
    // still lets the inflater create fitting layout parameters for the root.
    View root = inflater.inflate(R.layout.layout_error_popup, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step stores the ID before its lookup, so after a break id holds the one that failed.
    // For example, with layHint1 and layHint2 present but layHint3 absent, control leaves at the
    // third check with id equal to R.id.layHint3. When several views are missing, only the first
    // in this order is reported.
    missingId: {
      id = R.id.layHint1;
      // findChildViewById is generic, so the cast to LinearLayout happens on assignment; a view
      // with this ID but another class throws ClassCastException here instead of breaking out.
      LinearLayout layHint1 = ViewBindings.findChildViewById(rootView, id);
      if (layHint1 == null) {
        break missingId;
      }

      id = R.id.layHint2;
      LinearLayout layHint2 = ViewBindings.findChildViewById(rootView, id);
      if (layHint2 == null) {
        break missingId;
      }

      id = R.id.layHint3;
      LinearLayout layHint3 = ViewBindings.findChildViewById(rootView, id);
      if (layHint3 == null) {
        break missingId;
      }

      id = R.id.layHint4;
      LinearLayout layHint4 = ViewBindings.findChildViewById(rootView, id);
      if (layHint4 == null) {
        break missingId;
      }

      id = R.id.layHint5;
      LinearLayout layHint5 = ViewBindings.findChildViewById(rootView, id);
      if (layHint5 == null) {
        break missingId;
      }

      id = R.id.ll_sure_reason;
      LinearLayout llSureReason = ViewBindings.findChildViewById(rootView, id);
      if (llSureReason == null) {
        break missingId;
      }

      id = R.id.ll_vague_reason;
      LinearLayout llVagueReason = ViewBindings.findChildViewById(rootView, id);
      if (llVagueReason == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_err_reason;
      TextView tvErrReason = ViewBindings.findChildViewById(rootView, id);
      if (tvErrReason == null) {
        break missingId;
      }

      id = R.id.tvHint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tvHint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tvHint3;
      TextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }

      id = R.id.tvHint4;
      TextView tvHint4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint4 == null) {
        break missingId;
      }

      id = R.id.tvHint5;
      TextView tvHint5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint5 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; returning here skips the throw below.
      return new LayoutErrorPopupBinding((LinearLayout) rootView, layHint1, layHint2, layHint3,
          layHint4, layHint5, llSureReason, llVagueReason, tvConfirm, tvErrReason, tvHint1, tvHint2,
          tvHint3, tvHint4, tvHint5);
    }
    // getResourceName gives the full package:type/entry name, so the layHint3 example yields a
    // message ending in id/layHint3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
