/*
 * Binds the title_bar_common_white layout to four typed fields (back image, title text, right
 * button and right image) rooted in a RelativeLayout. The inflate overloads create the tree and
 * pass its root to bind. bind resolves the children in declaration order and either returns a
 * complete binding or throws, naming the first id it could not find. The one-argument inflate
 * creates a detached tree with no parent layout parameters.
 */
package com.renmelio.water.databinding;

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

import com.renmelio.water.R;

public final class TitleBarCommonWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final Button rightIcon;

  @NonNull
  public final ImageView rightIconImage;

  private TitleBarCommonWhiteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idBack,
      @NonNull TextView idTitle, @NonNull Button rightIcon, @NonNull ImageView rightIconImage) {
    this.rootView = rootView;
    this.idBack = idBack;
    this.idTitle = idTitle;
    this.rightIcon = rightIcon;
    this.rightIconImage = rightIconImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarCommonWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, the root is added through
   * parent.addView after inflation rather than by the inflater.
   */
  @NonNull
  public static TitleBarCommonWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_bar_common_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarCommonWhiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.id_back;
      ImageView idBack = rootView.findViewById(id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = rootView.findViewById(id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.right_icon;
      Button rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_image;
      ImageView rightIconImage = rootView.findViewById(id);
      if (rightIconImage == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a root of any other class fails with
      // ClassCastException.
      return new TitleBarCommonWhiteBinding((RelativeLayout) rootView, idBack, idTitle, rightIcon,
          rightIconImage);
    }
    // The reported name comes from the root's Resources, so the id is named as registered in this
    // app's package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
