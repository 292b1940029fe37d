/*
 * Wraps the LinearLayout root of R.layout.activity_shop_book without looking up any child by id.
 * inflate defers to bind, which only checks the root and casts it.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityShopBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityShopBookBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only on request. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shop_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBookBinding bind(@NonNull View rootView) {
    // Annotations are not checked at run time, so a null root is rejected here with a message
    // naming the parameter instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityShopBookBinding((LinearLayout) rootView);
  }
}
