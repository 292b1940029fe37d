/*
 * Binds the item_common_choose layout, whose root is itself a TextView, so tvRoom and getRoot
 * return the very same view object.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemCommonChooseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRoom;

  private ItemCommonChooseBinding(@NonNull TextView rootView, @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonChooseBinding bind(@NonNull View rootView) {
    // There are no child lookups here. The only checks are this null test and the TextView cast,
    // which throws ClassCastException for any other view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvRoom is the root cast again, so text set through either reference shows on one view.
    TextView tvRoom = (TextView) rootView;

    return new ItemCommonChooseBinding((TextView) rootView, tvRoom);
  }
}
