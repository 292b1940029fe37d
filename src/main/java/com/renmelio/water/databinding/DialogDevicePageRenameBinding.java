/*
 * Holds typed references to the seven views of the device-page rename dialog, whose root is a
 * RelativeLayout. inflate loads the layout unattached, optionally adds it to a given parent, then
 * delegates to bind; bind can also be used on a root inflated elsewhere. The lookups run in a
 * fixed order from the edit field to the divider view, and the first missing ID stops the search
 * and raises an exception naming that ID, so no binding is ever built with a null field.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogDevicePageRenameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final LinearLayout llExecute;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Declared as a plain View, so any view type carrying this ID is accepted.
   */
  @NonNull
  public final View vLine;

  private DialogDevicePageRenameBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etContent, @NonNull AppCompatImageView ivClear,
      @NonNull LinearLayout llExecute, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivClear = ivClear;
    this.llExecute = llExecute;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevicePageRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; placing the returned root is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDevicePageRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the returned view is the dialog root; with
    // true the inflater would return parent and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.dialog_device_page_rename, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevicePageRenameBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = (EditText) rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = (AppCompatImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_execute;
      LinearLayout llExecute = (LinearLayout) rootView.findViewById(id);
      if (llExecute == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = (AppCompatTextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      // No cast here, matching the field's plain View type.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Example: a layout that has everything except tv_title passes five lookups, breaks at the
      // sixth, and the message names the tv_title resource; v_line is never looked up.
      return new DialogDevicePageRenameBinding((RelativeLayout) rootView, etContent, ivClear,
          llExecute, tvCancel, tvConfirm, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
