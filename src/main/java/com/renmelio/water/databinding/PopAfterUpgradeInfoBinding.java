/*
 * Gives typed access to the eight required child views of layout pop_after_upgrade_info, whose
 * root is a ConstraintLayout. The inflate overloads build the tree and pass the root to bind. bind
 * looks up each child by id in declaration order, stopping at the first absent one, and only when
 * all eight are found builds an instance whose final fields keep those views. Instances hold no
 * other state, so a binding stays tied to the one view tree it was built from.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class PopAfterUpgradeInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, and what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlTopBg;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvHistory;

  @NonNull
  public final AppCompatTextView tvIgnore;

  @NonNull
  public final AppCompatTextView tvUpgradeContent;

  @NonNull
  public final AppCompatTextView tvVersionCh;

  @NonNull
  public final AppCompatTextView tvVersionCode;

  private PopAfterUpgradeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlTopBg, @NonNull AppCompatTextView tvClose,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvHistory,
      @NonNull AppCompatTextView tvIgnore, @NonNull AppCompatTextView tvUpgradeContent,
      @NonNull AppCompatTextView tvVersionCh, @NonNull AppCompatTextView tvVersionCode) {
    this.rootView = rootView;
    this.rlTopBg = rlTopBg;
    this.tvClose = tvClose;
    this.tvDesc = tvDesc;
    this.tvHistory = tvHistory;
    this.tvIgnore = tvIgnore;
    this.tvUpgradeContent = tvUpgradeContent;
    this.tvVersionCh = tvVersionCh;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAfterUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout parameters from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAfterUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here because inflate with true would return the parent
    // instead of the layout root; attaching, if requested, happens by addView so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.pop_after_upgrade_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAfterUpgradeInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Eight lookups in a fixed order; for example, if tv_desc and tv_ignore are both absent, id
    // holds tv_desc when the block is left, and that name goes into the message.
    missingId: {
      id = R.id.rl_topBg;
      RelativeLayout rlTopBg = rootView.findViewById(id);
      if (rlTopBg == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_history;
      AppCompatTextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      AppCompatTextView tvIgnore = rootView.findViewById(id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      AppCompatTextView tvUpgradeContent = rootView.findViewById(id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      id = R.id.tv_version_ch;
      AppCompatTextView tvVersionCh = rootView.findViewById(id);
      if (tvVersionCh == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      AppCompatTextView tvVersionCode = rootView.findViewById(id);
      if (tvVersionCode == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PopAfterUpgradeInfoBinding((ConstraintLayout) rootView, rlTopBg, tvClose, tvDesc,
          tvHistory, tvIgnore, tvUpgradeContent, tvVersionCh, tvVersionCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
