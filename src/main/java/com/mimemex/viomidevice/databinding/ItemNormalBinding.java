/*
 * Binds the item_normal layout: a RelativeLayout root with the ImageView id_logo, the MiTextView
 * id_name and the ImageView id_right. bind checks the three ids in that order and throws a
 * NullPointerException naming the first one that findViewById cannot resolve.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.widget.MiTextView;
import com.mimemex.viomidevice.R;

public final class ItemNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idLogo;

  @NonNull
  public final MiTextView idName;

  @NonNull
  public final ImageView idRight;

  private ItemNormalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idLogo,
      @NonNull MiTextView idName, @NonNull ImageView idRight) {
    this.rootView = rootView;
    this.idLogo = idLogo;
    this.idName = idName;
    this.idRight = idRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. addView attaches the item
    // when requested, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.id_logo;
      ImageView idLogo = (ImageView) rootView.findViewById(id);
      if (idLogo == null) {
        break missingId;
      }

      id = R.id.id_name;
      // The direct cast to MiTextView means a view of an unrelated class under id_name throws
      // ClassCastException instead of the missing-view error.
      MiTextView idName = (MiTextView) rootView.findViewById(id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.id_right;
      ImageView idRight = (ImageView) rootView.findViewById(id);
      if (idRight == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so only a rootView of that class or a subclass can be
      // bound.
      return new ItemNormalBinding((RelativeLayout) rootView, idLogo, idName, idRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
