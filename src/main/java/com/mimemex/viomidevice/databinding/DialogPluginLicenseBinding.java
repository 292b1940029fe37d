/*
 * Binds the dialog_plugin_license layout to fields. It has a ConstraintLayout root with a close
 * icon, several text views and one ItemRadarPrivacyView. inflate creates the tree from the layout
 * and sends the root to bind. bind resolves nine child IDs in sequence and constructs the binding
 * only when all are present. Otherwise it throws NullPointerException naming the first ID it could
 * not find. The constructor is private and the fields final, so bind is the only way to build a
 * binding, and its result always holds views.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.ItemRadarPrivacyView;

public final class DialogPluginLicenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView licenseConfirm;

  @NonNull
  public final AppCompatTextView licenseEnter;

  @NonNull
  public final AppCompatTextView licenseExit;

  @NonNull
  public final AppCompatTextView licenseTitle;

  /**
   * Uses the app's own ItemRadarPrivacyView class, so the layout entry for this ID must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ItemRadarPrivacyView radarPrivacyView;

  @NonNull
  public final AppCompatTextView tvText1;

  @NonNull
  public final AppCompatTextView tvText2;

  @NonNull
  public final AppCompatTextView usedLicenseEnter;

  private DialogPluginLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView licenseConfirm,
      @NonNull AppCompatTextView licenseEnter, @NonNull AppCompatTextView licenseExit,
      @NonNull AppCompatTextView licenseTitle, @NonNull ItemRadarPrivacyView radarPrivacyView,
      @NonNull AppCompatTextView tvText1, @NonNull AppCompatTextView tvText2,
      @NonNull AppCompatTextView usedLicenseEnter) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.licenseConfirm = licenseConfirm;
    this.licenseEnter = licenseEnter;
    this.licenseExit = licenseExit;
    this.licenseTitle = licenseTitle;
    this.radarPrivacyView = radarPrivacyView;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.usedLicenseEnter = usedLicenseEnter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPluginLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps only its own layout attributes until it is
    // placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPluginLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done by the
    // addView that follows when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_plugin_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPluginLicenseBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // id is reassigned before every lookup, so it always holds the ID last searched for, which is
    // the missing one whenever the block exits early.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.license_confirm;
      AppCompatTextView licenseConfirm = rootView.findViewById(id);
      if (licenseConfirm == null) {
        break missingId;
      }

      id = R.id.license_enter;
      AppCompatTextView licenseEnter = rootView.findViewById(id);
      if (licenseEnter == null) {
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

      // For example, if the four license text views and ivClose are found but this view is not,
      // the error names radar_privacy_view, and tv_text1, tv_text2 and used_license_enter are
      // never looked up.
      id = R.id.radar_privacy_view;
      ItemRadarPrivacyView radarPrivacyView = rootView.findViewById(id);
      if (radarPrivacyView == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      AppCompatTextView tvText1 = rootView.findViewById(id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text2;
      AppCompatTextView tvText2 = rootView.findViewById(id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.used_license_enter;
      AppCompatTextView usedLicenseEnter = rootView.findViewById(id);
      if (usedLicenseEnter == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after all nine
      // lookups succeed.
      return new DialogPluginLicenseBinding((ConstraintLayout) rootView, ivClose, licenseConfirm,
          licenseEnter, licenseExit, licenseTitle, radarPrivacyView, tvText1, tvText2,
          usedLicenseEnter);
    }
    // getResourceName turns the numeric ID into a readable package:id/name string, so the error
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
