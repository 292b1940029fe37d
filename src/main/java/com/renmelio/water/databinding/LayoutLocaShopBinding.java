/*
 * Binds the layout_loca_shop resource, whose LinearLayout root must contain one AMap MapView.
 * inflate builds the tree, and bind finds the map by ID or throws if it is absent. This class only
 * locates the map and keeps a reference to it.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.renmelio.water.R;

public final class LayoutLocaShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView amapView;

  private LayoutLocaShopBinding(@NonNull LinearLayout rootView, @NonNull MapView amapView) {
    this.rootView = rootView;
    this.amapView = amapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocaShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocaShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand when asked. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_loca_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocaShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amapView;
      MapView amapView = (MapView) rootView.findViewById(id);
      if (amapView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new LayoutLocaShopBinding((LinearLayout) rootView, amapView);
    }
    // Reached only when amapView is null, so id still holds R.id.amapView and the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
