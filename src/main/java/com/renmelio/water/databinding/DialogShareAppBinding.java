/*
 * Wraps the share dialog layout, a LinearLayout root holding two TextViews, and exposes the
 * TextViews as final fields. Both inflate overloads end in bind, which looks up each child by ID
 * once, so callers read the fields afterwards instead of calling findViewById again. The
 * constructor is private, so instances come only from these static factories.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogShareAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWechatCircle;

  @NonNull
  public final TextView tvWechatFriends;

  private DialogShareAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWechatCircle, @NonNull TextView tvWechatFriends) {
    this.rootView = rootView;
    this.tvWechatCircle = tvWechatCircle;
    this.tvWechatFriends = tvWechatFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent only
    // supplies layout params and addView below does the attaching. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareAppBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tv_wechat_circle;
      TextView tvWechatCircle = rootView.findViewById(id);
      if (tvWechatCircle == null) {
        break missingId;
      }

      id = R.id.tv_wechat_friends;
      TextView tvWechatFriends = rootView.findViewById(id);
      if (tvWechatFriends == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogShareAppBinding((LinearLayout) rootView, tvWechatCircle, tvWechatFriends);
    }
    // Reached only after a break, when id still holds the ID whose lookup returned null;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
