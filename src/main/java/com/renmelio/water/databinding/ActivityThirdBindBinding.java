/*
 * Gives typed access to the four views with ids in activity_third_bind, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind, which looks up iv_arrow,
 * iv_mi_icon, rl_mi_bind and tv_sub_title in that order and either constructs the binding or
 * throws, naming the first id not found.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityThirdBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMiIcon;

  @NonNull
  public final RelativeLayout rlMiBind;

  @NonNull
  public final TextView tvSubTitle;

  private ActivityThirdBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivMiIcon, @NonNull RelativeLayout rlMiBind, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivMiIcon = ivMiIcon;
    this.rlMiBind = rlMiBind;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the inflated root rather than parent.
    // Attaching is done separately below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_third_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdBindBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // The block only exits normally through its return, so falling out of it means a lookup
    // returned null.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      // Example: if iv_mi_icon is absent, only two lookups run, and the error names id/iv_mi_icon.
      id = R.id.iv_mi_icon;
      ImageView ivMiIcon = rootView.findViewById(id);
      if (ivMiIcon == null) {
        break missingId;
      }

      id = R.id.rl_mi_bind;
      RelativeLayout rlMiBind = rootView.findViewById(id);
      if (rlMiBind == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root throws ClassCastException
      // here.
      return new ActivityThirdBindBinding((LinearLayout) rootView, ivArrow, ivMiIcon, rlMiBind,
          tvSubTitle);
    }
    // Resolves the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
