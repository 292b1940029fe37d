/*
 * Wraps the dialog_scene_sort layout, whose root is a LinearLayout, and exposes its ListView so
 * callers need no lookups of their own. Both inflate overloads create the tree and hand it to
 * bind, which does the one lookup, fails with the missing id's name, and builds a holder of final
 * references.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogSceneSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvSort;

  /**
   * Private so every instance comes from bind, which has already checked that the ListView is not
   * null.
   */
  private DialogSceneSortBinding(@NonNull LinearLayout rootView, @NonNull ListView lvSort) {
    this.rootView = rootView;
    this.lvSort = lvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params for the root;
    // attaching happens below, and passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_scene_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneSortBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.lv_sort;
      ListView lvSort = (ListView) rootView.findViewById(id);
      if (lvSort == null) {
        break missingId;
      }

      return new DialogSceneSortBinding((LinearLayout) rootView, lvSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
