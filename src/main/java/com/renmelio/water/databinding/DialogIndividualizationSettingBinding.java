/*
 * Binds a settings dialog layout holding one CheckBox and one confirm TextView under a
 * LinearLayout root. inflate hands its freshly inflated root to bind, which looks up chbChoice
 * then tv_confirm and throws on whichever is missing first; a returned binding has both set.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogIndividualizationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chbChoice;

  @NonNull
  public final TextView tvConfirm;

  private DialogIndividualizationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chbChoice, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.chbChoice = chbChoice;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndividualizationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndividualizationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so root is the dialog's own LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.dialog_individualization_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndividualizationSettingBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // The ID is R.id.chbChoice exactly as written; renaming it in the layout means changing this
      // lookup too.
      id = R.id.chbChoice;
      CheckBox chbChoice = (CheckBox) rootView.findViewById(id);
      if (chbChoice == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogIndividualizationSettingBinding((LinearLayout) rootView, chbChoice,
          tvConfirm);
    }
    // Example: if only tv_confirm is absent, the checkbox lookup passes, id is then set to
    // tv_confirm, that lookup returns null, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
