/*
 * Binds the web-settings dialog layout, a LinearLayout root holding one EditText exposed as
 * ipEdit. Both inflate overloads end in bind, which finds the EditText by ID and builds the
 * binding, or throws with the ID's name when it is absent.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogWebSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ipEdit;

  private DialogWebSetBinding(@NonNull LinearLayout rootView, @NonNull EditText ipEdit) {
    this.rootView = rootView;
    this.ipEdit = ipEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so attaching is impossible and the returned root has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_web_set, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebSetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to one shared error path instead of
    // throwing at each check.
    missingId: {
      id = R.id.ipEdit;
      EditText ipEdit = rootView.findViewById(id);
      if (ipEdit == null) {
        break missingId;
      }

      // Requires the root view to be a LinearLayout; any other type throws ClassCastException.
      return new DialogWebSetBinding((LinearLayout) rootView, ipEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
