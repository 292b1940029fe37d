/*
 * Binds activity_wx_entry: a LinearLayout root that must contain a Button with id entry. inflate
 * builds the tree and passes its root to bind, which stores the root and the button. If the button
 * is absent, bind throws a NullPointerException naming the id.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityWxEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button entry;

  private ActivityWxEntryBinding(@NonNull LinearLayout rootView, @NonNull Button entry) {
    this.rootView = rootView;
    this.entry = entry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below when requested.
    View root = inflater.inflate(R.layout.activity_wx_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Here id is assigned only in the failure branch, just before the break, so it always holds
    // the missing view's id when the throw is reached.
    missingId: {
      Button entry = rootView.findViewById(R.id.entry);
      if (entry == null) {
        id = R.id.entry;
        break missingId;
      }

      // The root is cast only after the button is found. A wrong root type therefore surfaces as
      // ClassCastException only when the button is present.
      return new ActivityWxEntryBinding((LinearLayout) rootView, entry);
    }
    // Turns the numeric id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
