/*
 * Wraps the gender dialog layout: four text views, tvCancel, tvFamale, tvMale and tvSecrecy, under
 * a LinearLayout root. inflate produces the root and passes it to bind, which finds the four views
 * in that order and throws on the first one missing, so a binding never holds a null reference.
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

import com.renmelio.water.R;

public final class DialogGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFamale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvSecrecy;

  private DialogGenderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvFamale, @NonNull TextView tvMale, @NonNull TextView tvSecrecy) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvFamale = tvFamale;
    this.tvMale = tvMale;
    this.tvSecrecy = tvSecrecy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned root is the LinearLayout that bind expects;
    // attaching is done below instead.
    View root = inflater.inflate(R.layout.dialog_gender, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_famale;
      TextView tvFamale = (TextView) rootView.findViewById(id);
      if (tvFamale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = (TextView) rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_secrecy;
      TextView tvSecrecy = (TextView) rootView.findViewById(id);
      if (tvSecrecy == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the root cast fails if the layout's
      // top element is not a LinearLayout.
      return new DialogGenderBinding((LinearLayout) rootView, tvCancel, tvFamale, tvMale,
          tvSecrecy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
