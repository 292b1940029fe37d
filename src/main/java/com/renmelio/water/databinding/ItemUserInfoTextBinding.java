/*
 * Binds the item_user_info_text layout, whose root is a RelativeLayout, to an arrow image view and
 * two text views. inflate inflates without attaching, adds the root to the parent on request, and
 * hands it to bind. bind finds iv_arrow, tv_content and tv_title in that order, throws naming the
 * first missing one, and otherwise returns a binding whose fields are all non-null.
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

@SuppressWarnings("deprecation")
public final class ItemUserInfoTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind after every lookup has passed.
   */
  private ItemUserInfoTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null; otherwise the parent, if any, only
   * provides layout params.
   */
  @NonNull
  public static ItemUserInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the check below alone decides whether the root
    // joins the parent.
    View root = inflater.inflate(R.layout.item_user_info_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoTextBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block either ends in the return or is left by a break, which always leads to
    // the throw.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; another root type fails here with ClassCastException.
      return new ItemUserInfoTextBinding((RelativeLayout) rootView, ivArrow, tvContent, tvTitle);
    }
    // Example: if iv_arrow and tv_content exist but tv_title does not, id holds R.id.tv_title and
    // the message ends with id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
