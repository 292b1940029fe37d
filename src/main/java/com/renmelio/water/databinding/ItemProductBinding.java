/*
 * Gives typed access to the views of the item_product layout, whose root is a CardView, so callers
 * can reach each price, tag and title view without their own lookups. Both inflate overloads
 * inflate that layout and hand the root to bind. bind looks up each required id in turn, stops at
 * the first one that is absent and throws with its resource name. Only when every lookup succeeds
 * does the private constructor run, so every public field is non-null once an instance exists.
 * getRoot returns the CardView so the caller can add it to a parent or list.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * Instances come only from bind, because the constructor is private, so no partly filled binding
 * can be built.
 */
@SuppressWarnings("deprecation")
public final class ItemProductBinding implements ViewBinding {
  /**
   * This is the layout's root, exposed only through getRoot; bind casts the given view to
   * CardView, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPriceTag;

  @NonNull
  public final ImageView ivProductIcon;

  @NonNull
  public final ConstraintLayout mainBg;

  @NonNull
  public final LinearLayout parentActivityTag;

  @NonNull
  public final LinearLayout parentCoinTag;

  @NonNull
  public final LinearLayout parentPlusePrice;

  @NonNull
  public final TextView tvEstimatePrice;

  @NonNull
  public final TextView tvHotSaleTeg;

  @NonNull
  public final TextView tvPlusPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRmbSymbol;

  @NonNull
  public final TextView tvSoldOut;

  @NonNull
  public final TextView tvSubDesc;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMimemexCoinContent;

  private ItemProductBinding(@NonNull CardView rootView, @NonNull ImageView ivPriceTag,
      @NonNull ImageView ivProductIcon, @NonNull ConstraintLayout mainBg,
      @NonNull LinearLayout parentActivityTag, @NonNull LinearLayout parentCoinTag,
      @NonNull LinearLayout parentPlusePrice, @NonNull TextView tvEstimatePrice,
      @NonNull TextView tvHotSaleTeg, @NonNull TextView tvPlusPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvRmbSymbol, @NonNull TextView tvSoldOut, @NonNull TextView tvSubDesc,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvMimemexCoinContent) {
    this.rootView = rootView;
    this.ivPriceTag = ivPriceTag;
    this.ivProductIcon = ivProductIcon;
    this.mainBg = mainBg;
    this.parentActivityTag = parentActivityTag;
    this.parentCoinTag = parentCoinTag;
    this.parentPlusePrice = parentPlusePrice;
    this.tvEstimatePrice = tvEstimatePrice;
    this.tvHotSaleTeg = tvHotSaleTeg;
    this.tvPlusPrice = tvPlusPrice;
    this.tvPrice = tvPrice;
    this.tvRmbSymbol = tvRmbSymbol;
    this.tvSoldOut = tvSoldOut;
    this.tvSubDesc = tvSubDesc;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvMimemexCoinContent = tvMimemexCoinContent;
  }

  /**
   * Returns the same CardView on every call; nothing else is stored besides the view references.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Has no parent, so the inflated root gets no layout params from a parent and the caller must
   * attach it.
   */
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given it only supplies layout params, because the inflater is told not to
   * attach; attaching happens afterwards through addView. If attachToParent is true the parent
   * must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the attach decision below is the only
    // one made.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, such as a recycled row, not only on one just
   * inflated; the ids are looked up in the order they are written.
   */
  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value survives a break and names the
    // view that was not found.
    int id;
    // Each break leaves the block and skips the constructor call, landing on the throw below; the
    // block can end normally only through the return.
    missingId: {
      id = R.id.iv_price_tag;
      ImageView ivPriceTag = rootView.findViewById(id);
      if (ivPriceTag == null) {
        break missingId;
      }

      id = R.id.iv_product_icon;
      ImageView ivProductIcon = rootView.findViewById(id);
      if (ivProductIcon == null) {
        break missingId;
      }

      id = R.id.main_bg;
      ConstraintLayout mainBg = rootView.findViewById(id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.parent_activity_tag;
      LinearLayout parentActivityTag = rootView.findViewById(id);
      if (parentActivityTag == null) {
        break missingId;
      }

      id = R.id.parent_coin_tag;
      LinearLayout parentCoinTag = rootView.findViewById(id);
      if (parentCoinTag == null) {
        break missingId;
      }

      id = R.id.parent_pluse_price;
      LinearLayout parentPlusePrice = rootView.findViewById(id);
      if (parentPlusePrice == null) {
        break missingId;
      }

      id = R.id.tv_estimate_price;
      TextView tvEstimatePrice = rootView.findViewById(id);
      if (tvEstimatePrice == null) {
        break missingId;
      }

      id = R.id.tv_hot_sale_teg;
      TextView tvHotSaleTeg = rootView.findViewById(id);
      if (tvHotSaleTeg == null) {
        break missingId;
      }

      id = R.id.tv_plus_price;
      TextView tvPlusPrice = rootView.findViewById(id);
      if (tvPlusPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rmb_symbol;
      TextView tvRmbSymbol = rootView.findViewById(id);
      if (tvRmbSymbol == null) {
        break missingId;
      }

      id = R.id.tv_sold_out;
      TextView tvSoldOut = rootView.findViewById(id);
      if (tvSoldOut == null) {
        break missingId;
      }

      id = R.id.tv_sub_desc;
      TextView tvSubDesc = rootView.findViewById(id);
      if (tvSubDesc == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_mimemex_coin_content;
      TextView tvMimemexCoinContent = rootView.findViewById(id);
      if (tvMimemexCoinContent == null) {
        break missingId;
      }

      // The cast needs the root itself to be a CardView; the other views were found by id inside
      // its tree.
      return new ItemProductBinding((CardView) rootView, ivPriceTag, ivProductIcon, mainBg,
          parentActivityTag, parentCoinTag, parentPlusePrice, tvEstimatePrice, tvHotSaleTeg,
          tvPlusPrice, tvPrice, tvRmbSymbol, tvSoldOut, tvSubDesc, tvSubTitle, tvTitle,
          tvMimemexCoinContent);
    }
    // Example: if tv_sold_out is missing, the lookups before it succeed, id holds
    // R.id.tv_sold_out, and getResourceName gives a name ending in id/tv_sold_out; the ids after
    // it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause; a missing view fails at bind time
    // rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
