/*
 * Binds a dialog layout holding two TimePickerView instances, two MiTextView instances and a plain
 * TextView under a LinearLayout root. Both inflate overloads end in bind, and the one-argument
 * version passes no parent and never attaches. bind checks IDs in the order confirm_button,
 * text_to, time_picker_from, time_picker_to, time_seclect_text, and the first one not found aborts
 * with an exception carrying its resource name. A returned binding therefore has all five fields
 * non-null.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.widget.MiTextView;
import com.renmelio.water.R;

import view.TimePickerView;

public final class DialogDoubleTimePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiTextView confirmButton;

  @NonNull
  public final TextView textTo;

  @NonNull
  public final TimePickerView timePickerFrom;

  @NonNull
  public final TimePickerView timePickerTo;

  @NonNull
  public final MiTextView timeSeclectText;

  /**
   * Private: the only caller is bind, after each view has passed its null check.
   */
  private DialogDoubleTimePickBinding(@NonNull LinearLayout rootView,
      @NonNull MiTextView confirmButton, @NonNull TextView textTo,
      @NonNull TimePickerView timePickerFrom, @NonNull TimePickerView timePickerTo,
      @NonNull MiTextView timeSeclectText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.textTo = textTo;
    this.timePickerFrom = timePickerFrom;
    this.timePickerTo = timePickerTo;
    this.timeSeclectText = timeSeclectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoubleTimePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoubleTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root pointing at the dialog's LinearLayout; attaching through the
    // inflater would make it return parent instead.
    View root = inflater.inflate(R.layout.dialog_double_time_pick, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null one throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoubleTimePickBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // findViewById searches the whole tree under rootView, so the view need not be a direct
      // child; a view with this ID but an incompatible class fails the cast with
      // ClassCastException.
      MiTextView confirmButton = (MiTextView) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.text_to;
      TextView textTo = (TextView) rootView.findViewById(id);
      if (textTo == null) {
        break missingId;
      }

      id = R.id.time_picker_from;
      TimePickerView timePickerFrom = (TimePickerView) rootView.findViewById(id);
      if (timePickerFrom == null) {
        break missingId;
      }

      id = R.id.time_picker_to;
      TimePickerView timePickerTo = (TimePickerView) rootView.findViewById(id);
      if (timePickerTo == null) {
        break missingId;
      }

      id = R.id.time_seclect_text;
      MiTextView timeSeclectText = (MiTextView) rootView.findViewById(id);
      if (timeSeclectText == null) {
        break missingId;
      }

      return new DialogDoubleTimePickBinding((LinearLayout) rootView, confirmButton, textTo,
          timePickerFrom, timePickerTo, timeSeclectText);
    }
    // id still holds the ID of the lookup that failed, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
