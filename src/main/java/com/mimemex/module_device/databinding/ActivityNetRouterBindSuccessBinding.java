/*
 * Binds activity_net_router_bind_success, a LinearLayout root with an ImageView, two TextViews and
 * a VButton that must all be present. inflate builds the tree and calls bind. bind resolves
 * imgBindSuccess, tv_contentDesc, tv_contentTitle and vBtn in that order before constructing the
 * binding. A missing view stops binding with a NullPointerException carrying that view's resource
 * name.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_device.R;
import com.mimemex.vmui.VButton;

public final class ActivityNetRouterBindSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBindSuccess;

  @NonNull
  public final TextView tvContentDesc;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final VButton vBtn;

  /**
   * Private, so the only path to an instance is bind, after all four lookups have succeeded.
   */
  private ActivityNetRouterBindSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBindSuccess, @NonNull TextView tvContentDesc,
      @NonNull TextView tvContentTitle, @NonNull VButton vBtn) {
    this.rootView = rootView;
    this.imgBindSuccess = imgBindSuccess;
    this.tvContentDesc = tvContentDesc;
    this.tvContentTitle = tvContentTitle;
    this.vBtn = vBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetRouterBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetRouterBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself. Attaching, when
    // requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_net_router_bind_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetRouterBindSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgBindSuccess;
      ImageView imgBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgBindSuccess == null) {
        break missingId;
      }

      id = R.id.tv_contentDesc;
      TextView tvContentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDesc == null) {
        break missingId;
      }

      id = R.id.tv_contentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.vBtn;
      VButton vBtn = ViewBindings.findChildViewById(rootView, id);
      if (vBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityNetRouterBindSuccessBinding((LinearLayout) rootView, imgBindSuccess,
          tvContentDesc, tvContentTitle, vBtn);
    }
    // If imgBindSuccess and tv_contentDesc are found but tv_contentTitle is not, id is
    // R.id.tv_contentTitle here and its package:id/tv_contentTitle name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
