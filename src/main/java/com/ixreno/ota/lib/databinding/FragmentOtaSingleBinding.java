/*
 * Holds typed references to the views of the fragment_ota_single layout, so callers can reach each
 * one without searching for it again. A caller either inflates the layout through one of the two
 * inflate methods or passes an existing hierarchy to bind. Both paths end in bind, which looks up
 * all twenty child views by id, stops at the first one that is absent, and otherwise hands them
 * all to the private constructor. Every field is final and set once, so a binding keeps pointing
 * at the same views for its whole life.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ixreno.ota.lib.R;
import com.realsil.sdk.dfu.support.view.OtaSingleProgressView;
import com.mimemex.vmui.VEmptyPage;

/**
 * View binding for the layout {@code fragment_ota_single}.
 */
public final class FragmentOtaSingleBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which fulfils the ViewBinding contract; it is the
   * same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds a view that bind has already found, so callers can use it
   * without a null check.
   */
  @NonNull
  public final Button btnUpload;

  @NonNull
  public final ConstraintLayout clOpenPermissions;

  @NonNull
  public final AppCompatTextView currentVersion;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivResult;

  @NonNull
  public final AppCompatImageView ivVersion;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final ConstraintLayout layoutVersionLog;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Declared as OtaSingleProgressView, so the view carrying the messageview id must be that class
   * or a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final OtaSingleProgressView messageview;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatTextView tvCause;

  @NonNull
  public final AppCompatTextView tvLog;

  @NonNull
  public final AppCompatTextView tvLogTitle;

  @NonNull
  public final AppCompatTextView tvNewVersion;

  @NonNull
  public final AppCompatTextView tvOpenNow;

  @NonNull
  public final AppCompatTextView tvPermissionTip;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final VEmptyPage vepReload;

  /**
   * Private so that instances come only from bind, which has confirmed that every argument is
   * non-null before any of them is stored.
   */
  private FragmentOtaSingleBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpload,
      @NonNull ConstraintLayout clOpenPermissions, @NonNull AppCompatTextView currentVersion,
      @NonNull AppCompatImageView ivLoading, @NonNull AppCompatImageView ivResult,
      @NonNull AppCompatImageView ivVersion, @NonNull LinearLayout layoutResult,
      @NonNull ConstraintLayout layoutVersionLog, @NonNull LottieAnimationView lottieView,
      @NonNull OtaSingleProgressView messageview, @NonNull AppCompatTextView tips,
      @NonNull AppCompatTextView tvCause, @NonNull AppCompatTextView tvLog,
      @NonNull AppCompatTextView tvLogTitle, @NonNull AppCompatTextView tvNewVersion,
      @NonNull AppCompatTextView tvOpenNow, @NonNull AppCompatTextView tvPermissionTip,
      @NonNull AppCompatTextView tvResult, @NonNull AppCompatTextView tvTips,
      @NonNull VEmptyPage vepReload) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.clOpenPermissions = clOpenPermissions;
    this.currentVersion = currentVersion;
    this.ivLoading = ivLoading;
    this.ivResult = ivResult;
    this.ivVersion = ivVersion;
    this.layoutResult = layoutResult;
    this.layoutVersionLog = layoutVersionLog;
    this.lottieView = lottieView;
    this.messageview = messageview;
    this.tips = tips;
    this.tvCause = tvCause;
    this.tvLog = tvLog;
    this.tvLogTitle = tvLogTitle;
    this.tvNewVersion = tvNewVersion;
    this.tvOpenNow = tvOpenNow;
    this.tvPermissionTip = tvPermissionTip;
    this.tvResult = tvResult;
    this.tvTips = tvTips;
    this.vepReload = vepReload;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the caller must place getRoot() into a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentOtaSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtaSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent; a non-null parent still shapes the layout params of that root.
    View root = inflater.inflate(R.layout.fragment_ota_single, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads funnel into bind, so a freshly inflated layout goes through the same
    // missing-view check as a supplied one.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains the expected ids, but rootView itself must be a
   * ConstraintLayout or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentOtaSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the constructor call and falls
    // through to the error path; id still holds the id that was just searched for.
    missingId: {
      // Lookups run in a fixed order and the first absent view ends the scan, so only that view is
      // reported even when later ones are also missing.
      id = R.id.btnUpload;
      Button btnUpload = (Button) rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      // For example, if btnUpload resolves but this lookup returns null, id is left equal to
      // R.id.cl_open_permissions and the exception message names that resource.
      id = R.id.cl_open_permissions;
      ConstraintLayout clOpenPermissions = (ConstraintLayout) rootView.findViewById(id);
      if (clOpenPermissions == null) {
        break missingId;
      }

      id = R.id.current_version;
      AppCompatTextView currentVersion = (AppCompatTextView) rootView.findViewById(id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      AppCompatImageView ivLoading = (AppCompatImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_result;
      AppCompatImageView ivResult = (AppCompatImageView) rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_version;
      AppCompatImageView ivVersion = (AppCompatImageView) rootView.findViewById(id);
      if (ivVersion == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = (LinearLayout) rootView.findViewById(id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layout_version_log;
      ConstraintLayout layoutVersionLog = (ConstraintLayout) rootView.findViewById(id);
      if (layoutVersionLog == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.messageview;
      // A view with this id that is not an OtaSingleProgressView makes this cast throw
      // ClassCastException instead of reaching the null check.
      OtaSingleProgressView messageview = (OtaSingleProgressView) rootView.findViewById(id);
      if (messageview == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = (AppCompatTextView) rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_cause;
      AppCompatTextView tvCause = (AppCompatTextView) rootView.findViewById(id);
      if (tvCause == null) {
        break missingId;
      }

      id = R.id.tv_log;
      AppCompatTextView tvLog = (AppCompatTextView) rootView.findViewById(id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tv_log_title;
      AppCompatTextView tvLogTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvLogTitle == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      AppCompatTextView tvNewVersion = (AppCompatTextView) rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_open_now;
      AppCompatTextView tvOpenNow = (AppCompatTextView) rootView.findViewById(id);
      if (tvOpenNow == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip;
      AppCompatTextView tvPermissionTip = (AppCompatTextView) rootView.findViewById(id);
      if (tvPermissionTip == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = (AppCompatTextView) rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = (AppCompatTextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vep_reload;
      // Last lookup in the sequence; passing this check means every field the constructor needs is
      // non-null.
      VEmptyPage vepReload = (VEmptyPage) rootView.findViewById(id);
      if (vepReload == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have returned views, and the root is cast here rather
      // than earlier.
      return new FragmentOtaSingleBinding((ConstraintLayout) rootView, btnUpload,
          clOpenPermissions, currentVersion, ivLoading, ivResult, ivVersion, layoutResult,
          layoutVersionLog, lottieView, messageview, tips, tvCause, tvLog, tvLogTitle, tvNewVersion,
          tvOpenNow, tvPermissionTip, tvResult, tvTips, vepReload);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partly filled binding, so no caller ever holds a binding with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
