/*
 * Binds the fragment_album layout under a FrameLayout root: a select icon, an edit LinearLayout, a
 * ProgressBar, a RecyclerView and five MiLantingTextView fields. Either inflate overload builds
 * the tree and passes it to bind, and bind can also wrap a root inflated elsewhere. bind checks
 * the nine ids in order and throws a NullPointerException naming the first absent one, so a
 * returned binding has every field set. Beyond these final references the binding holds no state
 * and does no work after construction.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.MiLantingTextView;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MiLantingTextView tvCount;

  @NonNull
  public final MiLantingTextView tvDelete;

  @NonNull
  public final MiLantingTextView tvNodata;

  @NonNull
  public final MiLantingTextView tvSelect;

  @NonNull
  public final MiLantingTextView tvTips;

  /**
   * Private so instances come only from bind, where all nine child arguments have been checked
   * non-null.
   */
  private FragmentAlbumBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect,
      @NonNull LinearLayout layoutEdit, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerview, @NonNull MiLantingTextView tvCount,
      @NonNull MiLantingTextView tvDelete, @NonNull MiLantingTextView tvNodata,
      @NonNull MiLantingTextView tvSelect, @NonNull MiLantingTextView tvTips) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.layoutEdit = layoutEdit;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.tvCount = tvCount;
    this.tvDelete = tvDelete;
    this.tvNodata = tvNodata;
    this.tvSelect = tvSelect;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false defers attaching to the addView below;
    // attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = (ImageView) rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayout layoutEdit = (LinearLayout) rootView.findViewById(id);
      if (layoutEdit == null) {
        break missingId;
      }

      // Unlike its neighbours this id is camel-cased, and the lookup matches the R constant
      // exactly, so the layout id must stay progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_count;
      // The five text views are cast to MiLantingTextView; a view of another class under one of
      // these ids throws ClassCastException instead of reaching the missing-id message.
      MiLantingTextView tvCount = (MiLantingTextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      MiLantingTextView tvDelete = (MiLantingTextView) rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      MiLantingTextView tvNodata = (MiLantingTextView) rootView.findViewById(id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_select;
      MiLantingTextView tvSelect = (MiLantingTextView) rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      MiLantingTextView tvTips = (MiLantingTextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Only reached after all nine lookups returned non-null; the root must be a FrameLayout for
      // this cast to succeed.
      return new FragmentAlbumBinding((FrameLayout) rootView, ivSelect, layoutEdit, progressBar,
          recyclerview, tvCount, tvDelete, tvNodata, tvSelect, tvTips);
    }
    // For example, with recyclerview absent but the three earlier views found, id holds
    // R.id.recyclerview here and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
