/*
 * Holds typed references to the views of the dialog_nickname layout, which has a LinearLayout
 * root, a text field, a clear icon, and cancel and save labels. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id and throws on the first
 * absent one, so a caller gets either a complete binding or an exception.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private DialogNicknameBinding(@NonNull LinearLayout rootView, @NonNull EditText etNickname,
      @NonNull ImageView ivClear, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.ivClear = ivClear;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflater returns the layout's own root rather than
    // the parent; when attachToParent is true, the root is added to parent explicitly afterwards.
    View root = inflater.inflate(R.layout.dialog_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNicknameBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves the id of the first absent
    // view for the error message; the order etNickname, ivClear, tvCancel, tvSave decides which
    // view is reported when several are absent.
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      return new DialogNicknameBinding((LinearLayout) rootView, etNickname, ivClear, tvCancel,
          tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
