/*
 * Binds the item_album_title layout, rooted in a ConstraintLayout, to two MiLantingTextView
 * labels, tvChoose and tvTime, and three plain views: top and bottom dividers and a dot. inflate
 * builds the tree and hands it to bind, which resolves the five children in order. bind either
 * constructs the binding with all five or throws for the first absent ID.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.MiLantingTextView;

public final class ItemAlbumTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MiLantingTextView tvChoose;

  @NonNull
  public final MiLantingTextView tvTime;

  /**
   * vDiviBottom, vDiviTop and vDot are typed as plain View, so only their presence is checked, not
   * their widget type.
   */
  @NonNull
  public final View vDiviBottom;

  @NonNull
  public final View vDiviTop;

  @NonNull
  public final View vDot;

  private ItemAlbumTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MiLantingTextView tvChoose, @NonNull MiLantingTextView tvTime,
      @NonNull View vDiviBottom, @NonNull View vDiviTop, @NonNull View vDot) {
    this.rootView = rootView;
    this.tvChoose = tvChoose;
    this.tvTime = tvTime;
    this.vDiviBottom = vDiviBottom;
    this.vDiviTop = vDiviTop;
    this.vDot = vDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_title, parent, false);
    // Attaching after inflation, rather than inside inflate, keeps the returned root as the item
    // view: inflating with attach true would return parent instead. A true flag with a null parent
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumTitleBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the ID that was not found.
    int id;
    // Order matters only for the message: if tv_time and v_dot are both absent, tv_time is the one
    // named.
    missingId: {
      id = R.id.tv_choose;
      MiLantingTextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MiLantingTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_divi_bottom;
      View vDiviBottom = rootView.findViewById(id);
      if (vDiviBottom == null) {
        break missingId;
      }

      id = R.id.v_divi_top;
      View vDiviTop = rootView.findViewById(id);
      if (vDiviTop == null) {
        break missingId;
      }

      id = R.id.v_dot;
      View vDot = rootView.findViewById(id);
      if (vDot == null) {
        break missingId;
      }

      return new ItemAlbumTitleBinding((ConstraintLayout) rootView, tvChoose, tvTime, vDiviBottom,
          vDiviTop, vDot);
    }
    // The name comes from rootView's Resources, giving a string such as one ending in id/v_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
