/*
 * Binds the shop-national layout to typed fields. The layout is a FrameLayout root with a search
 * EditText, a ListView, content and search LinearLayouts, an error view and a search label.
 * Callers inflate through either overload or bind an existing view. Either way, the six children
 * are resolved in one pass, and the instance is handed out only when all of them exist. Otherwise
 * an exception names the first id that was not found.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.widget.MiTextView;
import com.renmelio.water.R;

public final class ActivityShopNationalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtShopSearch;

  @NonNull
  public final ListView idListview;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final MiTextView tvError;

  @NonNull
  public final TextView tvSearch;

  private ActivityShopNationalBinding(@NonNull FrameLayout rootView,
      @NonNull EditText edtShopSearch, @NonNull ListView idListview,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutSearch,
      @NonNull MiTextView tvError, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.edtShopSearch = edtShopSearch;
    this.idListview = idListview;
    this.layoutContent = layoutContent;
    this.layoutSearch = layoutSearch;
    this.tvError = tvError;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopNationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopNationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so bind always receives this layout's root.
    // Attaching it afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shop_national, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopNationalBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order from edt_shop_search to tv_search, and the first miss ends
    // the block with id left at that child. For example, if layout_search is absent, the three
    // earlier children were found, the error names layout_search, and tv_error and tv_search are
    // never searched.
    missingId: {
      id = R.id.edt_shop_search;
      EditText edtShopSearch = (EditText) rootView.findViewById(id);
      if (edtShopSearch == null) {
        break missingId;
      }

      id = R.id.id_listview;
      ListView idListview = (ListView) rootView.findViewById(id);
      if (idListview == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = (LinearLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = (LinearLayout) rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.tv_error;
      MiTextView tvError = (MiTextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // Every argument is non-null at this point, so callers never receive a partly bound
      // instance. The root cast throws ClassCastException if rootView is not a FrameLayout.
      return new ActivityShopNationalBinding((FrameLayout) rootView, edtShopSearch, idListview,
          layoutContent, layoutSearch, tvError, tvSearch);
    }
    // Reached only by a break, with id still set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
