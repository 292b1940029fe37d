/*
 * Binds the dialog_week_choose layout, exposing seven CheckBox fields plus cancel and confirm text
 * views under a LinearLayout root. inflate creates the tree and calls bind, which finds the nine
 * ids one by one and aborts on the first absent one. Lookups, fields and constructor parameters
 * all follow alphabetical id order (cb_fri, cb_mon, cb_sat and so on), so their order says nothing
 * about how the boxes are arranged in the layout.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogWeekChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbFri;

  @NonNull
  public final CheckBox cbMon;

  @NonNull
  public final CheckBox cbSat;

  @NonNull
  public final CheckBox cbSun;

  @NonNull
  public final CheckBox cbThr;

  @NonNull
  public final CheckBox cbTue;

  @NonNull
  public final CheckBox cbWen;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Parameters follow the same alphabetical order as bind's lookups; swapping two CheckBox
   * arguments would still compile, since all seven share one type, so edits here must keep names
   * and positions matched.
   */
  private DialogWeekChooseBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFri,
      @NonNull CheckBox cbMon, @NonNull CheckBox cbSat, @NonNull CheckBox cbSun,
      @NonNull CheckBox cbThr, @NonNull CheckBox cbTue, @NonNull CheckBox cbWen,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cbFri = cbFri;
    this.cbMon = cbMon;
    this.cbSat = cbSat;
    this.cbSun = cbSun;
    this.cbThr = cbThr;
    this.cbTue = cbTue;
    this.cbWen = cbWen;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeekChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params; the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeekChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView attaches on request and throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_week_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeekChooseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Because checking is alphabetical, if cb_mon and cb_tue are both missing the message names
      // cb_mon, since its lookup runs first.
      id = R.id.cb_fri;
      CheckBox cbFri = (CheckBox) rootView.findViewById(id);
      if (cbFri == null) {
        break missingId;
      }

      id = R.id.cb_mon;
      CheckBox cbMon = (CheckBox) rootView.findViewById(id);
      if (cbMon == null) {
        break missingId;
      }

      id = R.id.cb_sat;
      CheckBox cbSat = (CheckBox) rootView.findViewById(id);
      if (cbSat == null) {
        break missingId;
      }

      id = R.id.cb_sun;
      CheckBox cbSun = (CheckBox) rootView.findViewById(id);
      if (cbSun == null) {
        break missingId;
      }

      // cb_thr and cb_wen are matched exactly as these R constants spell them; a layout id spelled
      // any other way is not found and ends the lookup here.
      id = R.id.cb_thr;
      CheckBox cbThr = (CheckBox) rootView.findViewById(id);
      if (cbThr == null) {
        break missingId;
      }

      id = R.id.cb_tue;
      CheckBox cbTue = (CheckBox) rootView.findViewById(id);
      if (cbTue == null) {
        break missingId;
      }

      id = R.id.cb_wen;
      CheckBox cbWen = (CheckBox) rootView.findViewById(id);
      if (cbWen == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; the LinearLayout cast throws ClassCastException
      // if the layout root is another type.
      return new DialogWeekChooseBinding((LinearLayout) rootView, cbFri, cbMon, cbSat, cbSun, cbThr,
          cbTue, cbWen, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
