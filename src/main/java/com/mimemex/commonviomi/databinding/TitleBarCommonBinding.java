/*
 * Wraps the title_bar_common layout: a RelativeLayout root plus the views devide_top, id_back,
 * id_title, the Button right_icon and the ImageView right_icon_image. layoutTitle is the root
 * itself rather than a looked-up child. inflate creates the layout unattached, optionally adds it
 * to the parent, and hands it to bind, which checks each child id in order and throws on the first
 * one not found.
 */
package com.mimemex.commonviomi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.R;

public final class TitleBarCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View devideTop;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final Button rightIcon;

  @NonNull
  public final ImageView rightIconImage;

  private TitleBarCommonBinding(@NonNull RelativeLayout rootView, @NonNull View devideTop,
      @NonNull ImageView idBack, @NonNull TextView idTitle, @NonNull RelativeLayout layoutTitle,
      @NonNull Button rightIcon, @NonNull ImageView rightIconImage) {
    this.rootView = rootView;
    this.devideTop = devideTop;
    this.idBack = idBack;
    this.idTitle = idTitle;
    this.layoutTitle = layoutTitle;
    this.rightIcon = rightIcon;
    this.rightIconImage = rightIconImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.title_bar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarCommonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to that view's resource id, which the message below
    // reports by name.
    missingId: {
      id = R.id.devide_top;
      View devideTop = ViewBindings.findChildViewById(rootView, id);
      if (devideTop == null) {
        break missingId;
      }

      id = R.id.id_back;
      ImageView idBack = ViewBindings.findChildViewById(rootView, id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      // layoutTitle and rootView are one object; the cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout layoutTitle = (RelativeLayout) rootView;

      id = R.id.right_icon;
      Button rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_image;
      ImageView rightIconImage = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImage == null) {
        break missingId;
      }

      // Reached only after all five child lookups succeeded.
      return new TitleBarCommonBinding((RelativeLayout) rootView, devideTop, idBack, idTitle,
          layoutTitle, rightIcon, rightIconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is thrown, so callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
