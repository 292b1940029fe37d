/*
 * Binds dialog_third_account, whose whole layout is a single TextView that is itself the root;
 * with no child views to find, bind only null-checks and casts.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogThirdAccountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DialogThirdAccountBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThirdAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThirdAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_third_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThirdAccountBinding bind(@NonNull View rootView) {
    // With no lookups there is no id to report, so the message names the argument; without this
    // check a null root would be stored silently, since casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogThirdAccountBinding((TextView) rootView);
  }
}
