/*
 * Binds the activity_show_barcode layout: a LinearLayout root holding a barcode TextView and an
 * included title bar. bind looks up barcode first, then title_bar. It wraps the title bar view in
 * its own TitleBarCommonBinding. A missing id throws a NullPointerException naming that resource.
 */
package com.mimemex.commonviomi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.R;

public final class ActivityShowBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barcode;

  /**
   * The nested binding for the included title bar layout, not the raw view.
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
    View root = inflater.inflate(R.layout.activity_show_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowBarcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves this block with id set to the lookup that failed, skipping the constructor
    // call.
    missingId: {
      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built from the title_bar view alone, so the nested binding is tied to that included
      // subtree.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityShowBarcodeBinding((LinearLayout) rootView, barcode, binding_titleBar);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
