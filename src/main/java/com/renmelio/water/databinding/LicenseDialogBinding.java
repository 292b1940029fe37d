/*
 * Binds license_dialog, a RelativeLayout root with four AppCompatTextView children, to final
 * fields. The inflate overloads create the tree and pass it to bind, which searches the four text
 * views in field order and stops at the first one absent. Only a complete set reaches the private
 * constructor, so every field is non-null on a built binding.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LicenseDialogBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView licenseConfirm;

  @NonNull
  public final AppCompatTextView licenseContent;

  @NonNull
  public final AppCompatTextView licenseExit;

  @NonNull
  public final AppCompatTextView licenseTitle;

  private LicenseDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView licenseConfirm, @NonNull AppCompatTextView licenseContent,
      @NonNull AppCompatTextView licenseExit, @NonNull AppCompatTextView licenseTitle) {
    this.rootView = rootView;
    this.licenseConfirm = licenseConfirm;
    this.licenseContent = licenseContent;
    this.licenseExit = licenseExit;
    this.licenseTitle = licenseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the root; attaching is the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.license_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Because id moves ahead of each lookup, a break leaves it on the failing view; with
    // license_confirm and license_content found but license_exit absent, the message ends in
    // id/license_exit and license_title is never searched.
    missingId: {
      id = R.id.license_confirm;
      AppCompatTextView licenseConfirm = rootView.findViewById(id);
      if (licenseConfirm == null) {
        break missingId;
      }

      id = R.id.license_content;
      AppCompatTextView licenseContent = rootView.findViewById(id);
      if (licenseContent == null) {
        break missingId;
      }

      id = R.id.license_exit;
      AppCompatTextView licenseExit = rootView.findViewById(id);
      if (licenseExit == null) {
        break missingId;
      }

      id = R.id.license_title;
      AppCompatTextView licenseTitle = rootView.findViewById(id);
      if (licenseTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LicenseDialogBinding((RelativeLayout) rootView, licenseConfirm, licenseContent,
          licenseExit, licenseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
