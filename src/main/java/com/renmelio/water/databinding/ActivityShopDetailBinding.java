/*
 * Binds the shop detail screen in R.layout.activity_shop_detail: one ImageView and six TextViews
 * under a RelativeLayout root. inflate builds the tree and passes its root to bind. bind finds
 * each child by id, in alphabetical order of the id names, and constructs the binding only when
 * all seven are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityShopDetailBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to RelativeLayout, so any other root type
   * fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvBook;

  @NonNull
  public final TextView tvLoca;

  @NonNull
  public final TextView tvLocaJianjie;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTime;

  /**
   * Private. bind calls it only after all seven lookups have returned non-null views.
   */
  private ActivityShopDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvActivity, @NonNull TextView tvBook, @NonNull TextView tvLoca,
      @NonNull TextView tvLocaJianjie, @NonNull TextView tvPhone, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvActivity = tvActivity;
    this.tvBook = tvBook;
    this.tvLoca = tvLoca;
    this.tvLocaJianjie = tvLocaJianjie;
    this.tvPhone = tvPhone;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params. The root is added by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_shop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so the break carries it out of the block. Example: with
      // tv_phone absent, the break fires after tv_loca_jianjie was found, id equals R.id.tv_phone,
      // and tv_time is never looked up.
      id = R.id.iv_image;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_activity;
      TextView tvActivity = (TextView) rootView.findViewById(id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tv_book;
      TextView tvBook = (TextView) rootView.findViewById(id);
      if (tvBook == null) {
        break missingId;
      }

      id = R.id.tv_loca;
      TextView tvLoca = (TextView) rootView.findViewById(id);
      if (tvLoca == null) {
        break missingId;
      }

      id = R.id.tv_loca_jianjie;
      TextView tvLocaJianjie = (TextView) rootView.findViewById(id);
      if (tvLocaJianjie == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityShopDetailBinding((RelativeLayout) rootView, ivImage, tvActivity, tvBook,
          tvLoca, tvLocaJianjie, tvPhone, tvTime);
    }
    // Converts the id still set from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
