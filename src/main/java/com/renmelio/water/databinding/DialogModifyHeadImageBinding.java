/*
 * Binds the head-image dialog layout: a LinearLayout root holding three text views,
 * textLocalPhoto, textTakePhoto and tvCancel. inflate creates the root and passes it on to bind,
 * which checks the three IDs in order and throws on the first one missing, so a returned binding
 * carries no null field.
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

public final class DialogModifyHeadImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLocalPhoto;

  @NonNull
  public final TextView textTakePhoto;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private so bind is the only way to get an instance, after each view passed its null check.
   */
  private DialogModifyHeadImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textLocalPhoto, @NonNull TextView textTakePhoto, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.textLocalPhoto = textLocalPhoto;
    this.textTakePhoto = textTakePhoto;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyHeadImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyHeadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the dialog root itself; attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.dialog_modify_head_image, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyHeadImageBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.text_local_photo;
      // Each cast succeeds only if the view with that ID is a TextView or a subclass; otherwise it
      // throws ClassCastException.
      TextView textLocalPhoto = (TextView) rootView.findViewById(id);
      if (textLocalPhoto == null) {
        break missingId;
      }

      id = R.id.text_take_photo;
      TextView textTakePhoto = (TextView) rootView.findViewById(id);
      if (textTakePhoto == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogModifyHeadImageBinding((LinearLayout) rootView, textLocalPhoto,
          textTakePhoto, tvCancel);
    }
    // id holds whichever ID was being looked up when the block was left, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
