/*
 * Holds the care open layout's commit button, phone text field and embedded title bar, the last
 * wrapped in its own binding object. bind finds the three by id, wraps the title bar view with
 * TitleBarCommonBinding.bind and throws naming the first id that is missing.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityOldmanCareOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button commit;

  @NonNull
  public final EditText phone;

  /**
   * A nested binding rather than a view, built in bind from the view found under the title_bar id.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  private ActivityOldmanCareOpenBinding(@NonNull LinearLayout rootView, @NonNull Button commit,
      @NonNull EditText phone, @NonNull TitleBarCommonBinding titleBar) {
    this.rootView = rootView;
    this.commit = commit;
    this.phone = phone;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldmanCareOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldmanCareOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_oldman_care_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldmanCareOpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commit;
      Button commit = (Button) rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = (EditText) rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Kept as a plain View because only the nested binding below works with it.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives null; its result is
      // what the constructor stores.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      return new ActivityOldmanCareOpenBinding((LinearLayout) rootView, commit, phone,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
