/*
 * Wraps the title_bar_common_maincolor layout: a RelativeLayout root with a back image, a title
 * text, a right Button and a right image, all required. inflate creates the view and hands it to
 * bind. bind searches the four ids in order and, on the first miss, reports that id's resource
 * name in a NullPointerException.
 */
package com.mimemex.viomidevice.databinding;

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

import com.mimemex.viomidevice.R;

public final class TitleBarCommonMaincolorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final TextView idTitle;

  /**
   * rightIcon and rightIconImage are separate required views, a Button and an ImageView, so the
   * layout must contain both ids.
   */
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

  @NonNull
  public static TitleBarCommonMaincolorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the inflated root, but the inflater does not
    // attach the view to it. With attachToParent true the view is added by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.title_bar_common_maincolor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarCommonMaincolorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The id variable is set before each lookup so that, after a break, it still holds the id that
    // failed; if right_icon is missing, the message names right_icon and right_icon_image is never
    // searched.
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

      return new TitleBarCommonMaincolorBinding((RelativeLayout) rootView, idBack, idTitle,
          rightIcon, rightIconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
