/*
 * Binds the menu-list dialog layout, a LinearLayout root with a single ListView, so callers reach
 * the list through idListMenu after one lookup. inflate creates the tree and passes it to bind,
 * which throws if the list is absent.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogVmallMenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView idListMenu;

  private DialogVmallMenuListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView idListMenu) {
    this.rootView = rootView;
    this.idListMenu = idListMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVmallMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVmallMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the parent only supplies
    // layout params. addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vmall_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVmallMenuListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block with break skips the return and falls through to the error path, with id
    // set to the ID that was not found.
    missingId: {
      id = R.id.id_list_menu;
      ListView idListMenu = rootView.findViewById(id);
      if (idListMenu == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogVmallMenuListBinding((LinearLayout) rootView, idListMenu);
    }
    // getResourceName converts the numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
