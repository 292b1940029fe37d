/*
 * Binds R.layout.activity_lock_open, a RelativeLayout containing a back button image, a nested
 * RelativeLayout, a RecyclerView, a plain View, a password EditText and a title text. inflate
 * builds the tree and passes the root to bind. bind resolves six IDs in a fixed order and stops at
 * the first one that cannot be found.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityLockOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout backgroudView;

  @NonNull
  public final RecyclerView keyView;

  @NonNull
  public final View line;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final TextView passwordTitle;

  private ActivityLockOpenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout backgroudView,
      @NonNull RecyclerView keyView, @NonNull View line, @NonNull EditText passwordEdit,
      @NonNull TextView passwordTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroudView = backgroudView;
    this.keyView = keyView;
    this.line = line;
    this.passwordEdit = passwordEdit;
    this.passwordTitle = passwordTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only triggers the manual addView below. The inflater itself never attaches,
    // and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_lock_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockOpenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each null lookup jumps to the throw below with id naming that view. If back_button is
    // missing, none of the later IDs are searched.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroud_view;
      // Resolved as a RelativeLayout child, separate from the root that getRoot returns.
      RelativeLayout backgroudView = rootView.findViewById(id);
      if (backgroudView == null) {
        break missingId;
      }

      id = R.id.key_view;
      RecyclerView keyView = rootView.findViewById(id);
      if (keyView == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as a plain View, so any view type carrying this ID passes the check.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = rootView.findViewById(id);
      if (passwordTitle == null) {
        break missingId;
      }

      // Reached after all six lookups succeed. The cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ActivityLockOpenBinding((RelativeLayout) rootView, backButton, backgroudView,
          keyView, line, passwordEdit, passwordTitle);
    }
    // Reports the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
