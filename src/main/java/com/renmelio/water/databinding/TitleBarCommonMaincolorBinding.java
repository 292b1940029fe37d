/*
 * Holds typed references to the views of the title_bar_common_maincolor layout: a back image, a
 * title text, a right-side button and a right-side image, all under a RelativeLayout root. Both
 * inflate overloads build the view tree and hand its root to bind. bind looks up each child by id
 * and builds an instance only when all four are found; otherwise it throws. The fields are final
 * and set once, so a binding keeps pointing at the views it was built with.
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

public final class TitleBarCommonMaincolorBinding implements ViewBinding {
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

  private TitleBarCommonMaincolorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idBack, @NonNull TextView idTitle, @NonNull Button rightIcon,
      @NonNull ImageView rightIconImage) {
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
  public static TitleBarCommonMaincolorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout parameters. When attachToParent is true the root is added afterwards through
   * parent.addView, which requires parent to be non-null.
   */
  @NonNull
  public static TitleBarCommonMaincolorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_bar_common_maincolor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarCommonMaincolorBinding bind(@NonNull View rootView) {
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

      // The root is cast to RelativeLayout, so binding a view of another type throws
      // ClassCastException rather than the missing-view error.
      return new TitleBarCommonMaincolorBinding((RelativeLayout) rootView, idBack, idTitle,
          rightIcon, rightIconImage);
    }
    // id still holds the last id tried. For example, if id_title is absent, the message ends with
    // its full resource name, such as com.renmelio.water:id/id_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
