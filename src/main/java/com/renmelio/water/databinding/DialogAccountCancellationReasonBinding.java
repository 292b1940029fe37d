/*
 * Binds dialog_account_cancellation_reason: a ConstraintLayout root with a bottom row, a
 * MaxHeightRecyclerView list and three AppCompatTextView views. inflate builds the tree and passes
 * its root to bind. bind looks the five views up in a fixed order and stores them in final fields.
 * The first id it cannot find ends bind with a NullPointerException naming that id, so a returned
 * instance has no null field.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.baselib.widget.MaxHeightRecyclerView;
import com.renmelio.water.R;

public final class DialogAccountCancellationReasonBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Unlike the other fields, it is never looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Its class comes from com.mimemex.baselib. A view with this id of any other class fails at
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView rvAccountCancellationReasonList;

  @NonNull
  public final AppCompatTextView tvAccountCancellationReason;

  @NonNull
  public final AppCompatTextView tvCancle;

  @NonNull
  public final AppCompatTextView tvConfirm;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has found.
   */
  private DialogAccountCancellationReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout,
      @NonNull MaxHeightRecyclerView rvAccountCancellationReasonList,
      @NonNull AppCompatTextView tvAccountCancellationReason, @NonNull AppCompatTextView tvCancle,
      @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.rvAccountCancellationReasonList = rvAccountCancellationReasonList;
    this.tvAccountCancellationReason = tvAccountCancellationReason;
    this.tvCancle = tvCancle;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens next, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_account_cancellation_reason, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCancellationReasonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Each failed check sets id just before its break. A full run returns inside the block, so the
    // throw after it runs only on failure.
    missingId: {
      // findViewById searches the whole tree under the root, so each view may sit at any depth.
      // The first match is taken if an id repeats.
      LinearLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
      if (bottomLayout == null) {
        id = R.id.bottom_layout;
        break missingId;
      }

      MaxHeightRecyclerView rvAccountCancellationReasonList = rootView.findViewById(R.id.rv_account_cancellation_reason_list);
      if (rvAccountCancellationReasonList == null) {
        id = R.id.rv_account_cancellation_reason_list;
        break missingId;
      }

      AppCompatTextView tvAccountCancellationReason = rootView.findViewById(R.id.tv_account_cancellation_reason);
      if (tvAccountCancellationReason == null) {
        id = R.id.tv_account_cancellation_reason;
        break missingId;
      }

      AppCompatTextView tvCancle = rootView.findViewById(R.id.tv_cancle);
      if (tvCancle == null) {
        id = R.id.tv_cancle;
        break missingId;
      }

      AppCompatTextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        id = R.id.tv_confirm;
        break missingId;
      }

      // The root is cast last. A root that is not a ConstraintLayout, with all five children
      // present, throws ClassCastException here.
      return new DialogAccountCancellationReasonBinding((ConstraintLayout) rootView, bottomLayout,
          rvAccountCancellationReasonList, tvAccountCancellationReason, tvCancle, tvConfirm);
    }
    // Example: if tv_confirm is missing, the first four lookups succeed and the fifth breaks with
    // id equal to R.id.tv_confirm. The message then ends with that id's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
