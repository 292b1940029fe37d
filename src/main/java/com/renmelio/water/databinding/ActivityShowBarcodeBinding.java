/*
 * Binds the barcode screen: a LinearLayout root with a TextView and a title bar. The title bar is
 * wrapped in its own TitleBarCommonBinding rather than exposed as a plain View. bind finds the
 * barcode text first and the title bar second, then hands the title-bar view to the nested
 * binding. It throws with the resource name of the first id not found.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityShowBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barcode;

  /**
   * Lets callers reach the title bar's children through the nested binding's fields.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  private ActivityShowBarcodeBinding(@NonNull LinearLayout rootView, @NonNull TextView barcode,
      @NonNull TitleBarCommonBinding titleBar) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets this layout's root. A true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_show_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowBarcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcode;
      TextView barcode = (TextView) rootView.findViewById(id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the title-bar view is found. Any exception this nested bind throws
      // propagates unchanged and skips the message below.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      return new ActivityShowBarcodeBinding((LinearLayout) rootView, barcode, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
