/*
 * Wraps the views of the setting_rename layout as typed fields: the rename text field, a delete
 * image and two MiLantingTextView items. inflate creates the layout and passes it to bind. bind
 * also accepts an already inflated view, looks up the four children in a fixed order, and throws
 * with the resource name of the first one it cannot find.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.MiLantingTextView;

public final class SettingRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtRename;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final MiLantingTextView tvCancel;

  @NonNull
  public final MiLantingTextView tvOk;

  private SettingRenameBinding(@NonNull LinearLayout rootView, @NonNull EditText edtRename,
      @NonNull ImageView ivDelete, @NonNull MiLantingTextView tvCancel,
      @NonNull MiLantingTextView tvOk) {
    this.rootView = rootView;
    this.edtRename = edtRename;
    this.ivDelete = ivDelete;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root's layout attributes be resolved against
    // it. When attachToParent is true the parent must be non-null, since the view is then added by
    // addView.
    View root = inflater.inflate(R.layout.setting_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingRenameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order edt_rename, iv_delete, tv_cancel, tv_ok, and break stops at the
    // first null, so only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.edt_rename;
      EditText edtRename = rootView.findViewById(id);
      if (edtRename == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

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

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails here
      // with ClassCastException.
      return new SettingRenameBinding((LinearLayout) rootView, edtRename, ivDelete, tvCancel,
          tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
