/*
 * Binds the shop-location layout to typed fields. The layout is a FrameLayout root holding a
 * MapHeaderListView, an action row with its divider, an error view and two text views. Both
 * inflate overloads end in bind, which looks up every required child by id. bind either returns an
 * instance with all fields set or throws, naming the first id it could not find. The fields are
 * final and are set once through the private constructor, so an instance never changes which views
 * it points at.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.widget.MiTextView;
import com.renmelio.water.R;

import view.MapHeaderListView;

public final class ActivityShopLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapHeaderListView idListview;

  @NonNull
  public final LinearLayout shopActions;

  @NonNull
  public final View shopActionsDivider;

  @NonNull
  public final MiTextView tvError;

  @NonNull
  public final TextView tvLasted;

  @NonNull
  public final TextView tvNational;

  private ActivityShopLocationBinding(@NonNull FrameLayout rootView,
      @NonNull MapHeaderListView idListview, @NonNull LinearLayout shopActions,
      @NonNull View shopActionsDivider, @NonNull MiTextView tvError, @NonNull TextView tvLasted,
      @NonNull TextView tvNational) {
    this.rootView = rootView;
    this.idListview = idListview;
    this.shopActions = shopActions;
    this.shopActionsDivider = shopActionsDivider;
    this.tvError = tvError;
    this.tvLasted = tvLasted;
    this.tvNational = tvNational;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below because inflating with attach set would return the parent instead of
    // this layout's root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_shop_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labelled block
    // leaves id holding the child that was not found. If tv_error and tv_national were both
    // absent, tv_error is reported, because it is checked fourth and the search stops there.
    missingId: {
      id = R.id.id_listview;
      MapHeaderListView idListview = (MapHeaderListView) rootView.findViewById(id);
      if (idListview == null) {
        break missingId;
      }

      id = R.id.shop_actions;
      LinearLayout shopActions = (LinearLayout) rootView.findViewById(id);
      if (shopActions == null) {
        break missingId;
      }

      id = R.id.shop_actions_divider;
      View shopActionsDivider = rootView.findViewById(id);
      if (shopActionsDivider == null) {
        break missingId;
      }

      id = R.id.tv_error;
      MiTextView tvError = (MiTextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_lasted;
      TextView tvLasted = (TextView) rootView.findViewById(id);
      if (tvLasted == null) {
        break missingId;
      }

      id = R.id.tv_national;
      TextView tvNational = (TextView) rootView.findViewById(id);
      if (tvNational == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout, just as each cast above
      // does for a child of another type.
      return new ActivityShopLocationBinding((FrameLayout) rootView, idListview, shopActions,
          shopActionsDivider, tvError, tvLasted, tvNational);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
