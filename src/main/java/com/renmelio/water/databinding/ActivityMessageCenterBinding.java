/*
 * Binds the activity_message_center layout to typed fields, so callers reach its nine child views
 * without repeated lookups. Callers either inflate the layout through an inflate overload, which
 * hands the new root to bind, or pass an already inflated root straight to bind. bind resolves
 * every required id in a fixed order and wraps three included sub-layouts in their own binding
 * classes. It builds the instance only when every lookup succeeds; the first absent id ends the
 * search with a NullPointerException naming that id.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityMessageCenterBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgServiceAvatar;

  @NonNull
  public final ImageView ivClose;

  /**
   * Wraps the view found under layout_empty in its own binding, so that sub-layout's children are
   * reached through this field rather than through lookups here.
   */
  @NonNull
  public final LayoutEmptyPageBinding layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutGotoSet;

  @NonNull
  public final LayoutNetworkErrorPageBinding layoutNetworkError;

  @NonNull
  public final RecyclerView rcvMessageCenter;

  @NonNull
  public final SwipeRefreshLayout srfRefresh;

  @NonNull
  public final TitleBarCommonImageBinding titleBar;

  @NonNull
  public final TextView tvGotoSet;

  private ActivityMessageCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgServiceAvatar, @NonNull ImageView ivClose,
      @NonNull LayoutEmptyPageBinding layoutEmpty, @NonNull ConstraintLayout layoutGotoSet,
      @NonNull LayoutNetworkErrorPageBinding layoutNetworkError,
      @NonNull RecyclerView rcvMessageCenter, @NonNull SwipeRefreshLayout srfRefresh,
      @NonNull TitleBarCommonImageBinding titleBar, @NonNull TextView tvGotoSet) {
    this.rootView = rootView;
    this.imgServiceAvatar = imgServiceAvatar;
    this.ivClose = ivClose;
    this.layoutEmpty = layoutEmpty;
    this.layoutGotoSet = layoutGotoSet;
    this.layoutNetworkError = layoutNetworkError;
    this.rcvMessageCenter = rcvMessageCenter;
    this.srfRefresh = srfRefresh;
    this.titleBar = titleBar;
    this.tvGotoSet = tvGotoSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so LayoutInflater returns the layout root itself, which bind
    // needs, while a non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      // Attaching is done here instead; a true flag with a null parent fails at this call with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id holds the first absent one:
    // if iv_close is absent, the block exits with id equal to R.id.iv_close, and the later lookups
    // never run.
    missingId: {
      id = R.id.img_service_avatar;
      ImageView imgServiceAvatar = (ImageView) rootView.findViewById(id);
      if (imgServiceAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested binding is made only after the null check, so it always receives a found view.
      LayoutEmptyPageBinding binding_layoutEmpty = LayoutEmptyPageBinding.bind(layoutEmpty);

      id = R.id.layout_goto_set;
      ConstraintLayout layoutGotoSet = (ConstraintLayout) rootView.findViewById(id);
      if (layoutGotoSet == null) {
        break missingId;
      }

      id = R.id.layout_network_error;
      View layoutNetworkError = rootView.findViewById(id);
      if (layoutNetworkError == null) {
        break missingId;
      }
      LayoutNetworkErrorPageBinding binding_layoutNetworkError = LayoutNetworkErrorPageBinding.bind(layoutNetworkError);

      id = R.id.rcv_message_center;
      RecyclerView rcvMessageCenter = (RecyclerView) rootView.findViewById(id);
      if (rcvMessageCenter == null) {
        break missingId;
      }

      id = R.id.srf_refresh;
      SwipeRefreshLayout srfRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (srfRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarCommonImageBinding binding_titleBar = TitleBarCommonImageBinding.bind(titleBar);

      id = R.id.tv_goto_set;
      TextView tvGotoSet = (TextView) rootView.findViewById(id);
      if (tvGotoSet == null) {
        break missingId;
      }

      return new ActivityMessageCenterBinding((ConstraintLayout) rootView, imgServiceAvatar,
          ivClose, binding_layoutEmpty, layoutGotoSet, binding_layoutNetworkError, rcvMessageCenter,
          srfRefresh, binding_titleBar, tvGotoSet);
    }
    // Turns the numeric id into its full resource name, so the exception message ends in, for
    // example, id/iv_close instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
