/*
 * Gives typed access to a row built from layout_message_aggregation_item: a ConstraintLayout root
 * with two image views, a LinearLayout and six text views. Callers either inflate the resource,
 * which then goes through bind, or call bind directly on a tree they already hold. bind looks up
 * the nine children in declaration order and stops at the first absent one with a
 * NullPointerException carrying that ID's resource name. Because of this, every public field of a
 * returned instance refers to a live view inside the same root.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutMessageAggregationItemBinding implements ViewBinding {
  /**
   * getRoot returns this object. It is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAlbum;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvFamilyName;

  @NonNull
  public final AppCompatTextView tvIntelligentDesc;

  @NonNull
  public final AppCompatTextView tvIntelligentFamilyName;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutMessageAggregationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAlbum, @NonNull AppCompatImageView imgArrow,
      @NonNull LinearLayout llTitle, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvFamilyName,
      @NonNull AppCompatTextView tvIntelligentDesc,
      @NonNull AppCompatTextView tvIntelligentFamilyName, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgAlbum = imgAlbum;
    this.imgArrow = imgArrow;
    this.llTitle = llTitle;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvFamilyName = tvFamilyName;
    this.tvIntelligentDesc = tvIntelligentDesc;
    this.tvIntelligentFamilyName = tvIntelligentFamilyName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageAggregationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container, for example when the root is later passed to
    // setContentView or an adapter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageAggregationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so that inflation can build layout params, because the attach flag
    // passed here is always false. When attachToParent is true, the root is added afterwards with
    // addView, so a null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.layout_message_aggregation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageAggregationItemBinding bind(@NonNull View rootView) {
    int id;
    // bind uses a labeled block so it needs only one failure path. Any break jumps past the
    // constructor to the code that reports id. Since id is updated just before each findViewById,
    // it always holds the lookup that came back null.
    missingId: {
      id = R.id.img_album;
      // Each cast assumes the layout declares this ID as AppCompatImageView or a subclass; another
      // view type here throws ClassCastException before any null check.
      AppCompatImageView imgAlbum = (AppCompatImageView) rootView.findViewById(id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      AppCompatImageView imgArrow = (AppCompatImageView) rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = (AppCompatTextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = (AppCompatTextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      AppCompatTextView tvFamilyName = (AppCompatTextView) rootView.findViewById(id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_intelligentDesc;
      AppCompatTextView tvIntelligentDesc = (AppCompatTextView) rootView.findViewById(id);
      if (tvIntelligentDesc == null) {
        break missingId;
      }

      id = R.id.tv_intelligentFamilyName;
      AppCompatTextView tvIntelligentFamilyName = (AppCompatTextView) rootView.findViewById(id);
      if (tvIntelligentFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new LayoutMessageAggregationItemBinding((ConstraintLayout) rootView, imgAlbum, imgArrow,
          llTitle, tvDate, tvDesc, tvFamilyName, tvIntelligentDesc, tvIntelligentFamilyName,
          tvTitle);
    }
    // Converts the numeric ID back to its resource name so the exception text shows something
    // readable, such as the name of tv_intelligentDesc if that view was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
