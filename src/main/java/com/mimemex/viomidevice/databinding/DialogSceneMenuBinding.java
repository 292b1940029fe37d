/*
 * Binds the dialog_scene_menu layout, a LinearLayout root with five text views, to final fields.
 * inflate builds the tree from the layout and calls bind. bind checks the five IDs in order and
 * creates the binding only if all exist, otherwise it throws NullPointerException naming the first
 * absent ID. Since the constructor is private, a binding always comes from a root that bind has
 * checked.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogSceneMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActionNow;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvRename;

  /**
   * Receives views that bind has already found non-null. The private access keeps every other
   * caller from passing missing ones.
   */
  private DialogSceneMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvActionNow,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvEdit,
      @NonNull TextView tvRename) {
    this.rootView = rootView;
    this.tvActionNow = tvActionNow;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The addView below does that only when attachToParent is true, and
    // it throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_scene_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneMenuBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // id is updated just before each lookup, so after a break it names the view that failed. A
    // missing tv_delete, for instance, is reported even if tv_edit and tv_rename are also absent.
    missingId: {
      id = R.id.tv_action_now;
      TextView tvActionNow = rootView.findViewById(id);
      if (tvActionNow == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = rootView.findViewById(id);
      if (tvRename == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new DialogSceneMenuBinding((LinearLayout) rootView, tvActionNow, tvCancel, tvDelete,
          tvEdit, tvRename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
