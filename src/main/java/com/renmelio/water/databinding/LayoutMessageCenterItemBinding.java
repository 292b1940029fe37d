/*
 * Gives access to the children of layout_message_center_item through one object rooted at a
 * ConstraintLayout. The public fields hold fifteen child views: three image views, one
 * LinearLayout, nine text views and two plain View references. The inflate overloads create the
 * view tree from the resource and delegate to bind. bind resolves each ID in turn and builds the
 * instance only after all fifteen have been found. The first ID that resolves to nothing ends
 * binding with a NullPointerException naming it, so callers never receive a partly filled
 * instance.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class LayoutMessageCenterItemBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAggregation;

  @NonNull
  public final ImageView imgAlbum;

  @NonNull
  public final ImageView imgArrow;

  /**
   * Typed only as View, so the layout may use any widget for this ID without breaking the bind
   * cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvAggregation;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvIntelligentDesc;

  @NonNull
  public final TextView tvIntelligentFamilyName;

  @NonNull
  public final TextView tvLookAll;

  @NonNull
  public final TextView tvMsgUnreadCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Like line, this is held as a plain View, so only its presence is checked, not its class.
   */
  @NonNull
  public final View vLookAll;

  private LayoutMessageCenterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAggregation, @NonNull ImageView imgAlbum, @NonNull ImageView imgArrow,
      @NonNull View line, @NonNull LinearLayout llTitle, @NonNull TextView tvAggregation,
      @NonNull TextView tvDate, @NonNull TextView tvDesc, @NonNull TextView tvFamilyName,
      @NonNull TextView tvIntelligentDesc, @NonNull TextView tvIntelligentFamilyName,
      @NonNull TextView tvLookAll, @NonNull TextView tvMsgUnreadCount, @NonNull TextView tvTitle,
      @NonNull View vLookAll) {
    this.rootView = rootView;
    this.imgAggregation = imgAggregation;
    this.imgAlbum = imgAlbum;
    this.imgArrow = imgArrow;
    this.line = line;
    this.llTitle = llTitle;
    this.tvAggregation = tvAggregation;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvFamilyName = tvFamilyName;
    this.tvIntelligentDesc = tvIntelligentDesc;
    this.tvIntelligentFamilyName = tvIntelligentFamilyName;
    this.tvLookAll = tvLookAll;
    this.tvMsgUnreadCount = tvMsgUnreadCount;
    this.tvTitle = tvTitle;
    this.vLookAll = vLookAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's root instead of the
    // parent. The optional addView below then attaches it, which fails if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.layout_message_center_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageCenterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null. Leaving the block early skips every later
    // lookup and lands on the error path with id naming the view that failed. For example, a
    // layout without tv_lookAll stops there, and tv_msg_unread_count, tv_title and v_lookAll are
    // never searched.
    missingId: {
      id = R.id.img_aggregation;
      // The ImageView and TextView casts throw ClassCastException if the layout declares that ID
      // with an incompatible view type.
      ImageView imgAggregation = (ImageView) rootView.findViewById(id);
      if (imgAggregation == null) {
        break missingId;
      }

      id = R.id.img_album;
      ImageView imgAlbum = (ImageView) rootView.findViewById(id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = (ImageView) rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is needed because the field type is View.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_aggregation;
      TextView tvAggregation = (TextView) rootView.findViewById(id);
      if (tvAggregation == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = (TextView) rootView.findViewById(id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_intelligentDesc;
      TextView tvIntelligentDesc = (TextView) rootView.findViewById(id);
      if (tvIntelligentDesc == null) {
        break missingId;
      }

      id = R.id.tv_intelligentFamilyName;
      TextView tvIntelligentFamilyName = (TextView) rootView.findViewById(id);
      if (tvIntelligentFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_lookAll;
      TextView tvLookAll = (TextView) rootView.findViewById(id);
      if (tvLookAll == null) {
        break missingId;
      }

      id = R.id.tv_msg_unread_count;
      TextView tvMsgUnreadCount = (TextView) rootView.findViewById(id);
      if (tvMsgUnreadCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_lookAll;
      View vLookAll = rootView.findViewById(id);
      if (vLookAll == null) {
        break missingId;
      }

      // Only reachable once all fifteen lookups have returned non-null views.
      return new LayoutMessageCenterItemBinding((ConstraintLayout) rootView, imgAggregation, imgAlbum,
          imgArrow, line, llTitle, tvAggregation, tvDate, tvDesc, tvFamilyName, tvIntelligentDesc,
          tvIntelligentFamilyName, tvLookAll, tvMsgUnreadCount, tvTitle, vLookAll);
    }
    // The exception message shows the resource name of the failed ID in package:type/entry form
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
