/*
 * Gives typed access to three required views of layout title_bar_common_dark under a
 * RelativeLayout root. inflate builds the tree and passes its root to bind, which looks up an
 * image view and two text views by id and throws on the first one absent.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class TitleBarCommonDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView rightText;

  private TitleBarCommonDarkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idBack,
      @NonNull TextView idTitle, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.idBack = idBack;
    this.idTitle = idTitle;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarCommonDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent-generated layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarCommonDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.title_bar_common_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarCommonDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // If id_title and right_text are both missing, id_title is reported, since lookups stop at the
    // first absent view.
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

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new TitleBarCommonDarkBinding((RelativeLayout) rootView, idBack, idTitle, rightText);
    }
    // The exception message is the fixed prefix joined to the full resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
