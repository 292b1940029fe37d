/*
 * Wraps the dialog_download_error layout: a LinearLayout root with an option row and two text
 * views, for cancel and confirm. inflate builds the tree, and bind looks up the three child views
 * by ID, building the binding only if all are present. DialogOtaStopBinding uses the same child
 * IDs (ll_option, tv_cancel, tv_confirm). Each binding resolves those IDs only within the tree it
 * is given.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;

public final class DialogDownloadErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The option row is bound separately from the two texts. bind finds the texts anywhere under the
   * root, not only inside this row.
   */
  @NonNull
  public final LinearLayout llOption;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  private DialogDownloadErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOption, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.llOption = llOption;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the root layout params from the
    // given parent in both cases.
    View root = inflater.inflate(R.layout.dialog_download_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadErrorBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ll_option;
      LinearLayout llOption = rootView.findViewById(id);
      if (llOption == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // All three lookups succeeded by this point; the cast still requires the root to be a
      // LinearLayout.
      return new DialogDownloadErrorBinding((LinearLayout) rootView, llOption, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
