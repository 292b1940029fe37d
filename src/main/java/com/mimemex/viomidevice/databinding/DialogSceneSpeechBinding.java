/*
 * Holds typed references to nine views of dialog_scene_speech under a ConstraintLayout root: an
 * image, a RecyclerView, four text views and three plain views. inflate builds the tree,
 * optionally attaches it, and delegates to bind, which also works on a tree inflated elsewhere.
 * bind looks each id up in a fixed order and stops at the first absent one, so either every field
 * is set or no object is created.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogSceneSpeechBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vLine;

  private DialogSceneSpeechBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull RecyclerView rvList, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull View vBg,
      @NonNull View vBottom, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vBottom = vBottom;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no parent-derived layout params and
    // the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scene_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneSpeechBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run top to bottom; if both iv_bg and v_line were absent, only iv_bg would be
      // named, because the first break ends the block.
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // These three are fetched as plain View with no cast, so any widget type under these ids is
      // accepted.
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout, even when all children were found.
      return new DialogSceneSpeechBinding((ConstraintLayout) rootView, ivBg, rvList, tvCancel,
          tvConfirm, tvDesc, tvTitle, vBg, vBottom, vLine);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message;
    // only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
