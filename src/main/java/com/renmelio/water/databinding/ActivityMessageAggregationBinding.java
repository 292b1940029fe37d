/*
 * Binds the activity_message_aggregation layout: a RecyclerView, a SwipeRefreshLayout, and three
 * nested bindings for an empty page, a network error page and an image title bar. inflate creates
 * the tree and passes its root to bind. bind finds each id in turn, wraps the three included
 * sub-layouts with their own binding classes, and returns the instance, or throws naming the first
 * id it did not find. All five references are fixed at construction, and the class changes no view
 * state itself.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityMessageAggregationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its type relies on the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutEmptyPageBinding layoutEmpty;

  @NonNull
  public final LayoutNetworkErrorPageBinding layoutNetworkError;

  @NonNull
  public final RecyclerView rcvMessageAggregation;

  @NonNull
  public final SwipeRefreshLayout srfRefresh;

  @NonNull
  public final TitleBarCommonImageBinding titleBar;

  /**
   * Receives nested binding objects, not raw views, for the two pages and the title bar. bind
   * creates them before calling here.
   */
  private ActivityMessageAggregationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyPageBinding layoutEmpty,
      @NonNull LayoutNetworkErrorPageBinding layoutNetworkError,
      @NonNull RecyclerView rcvMessageAggregation,
      @NonNull SwipeRefreshLayout srfRefresh,
      @NonNull TitleBarCommonImageBinding titleBar) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.layoutNetworkError = layoutNetworkError;
    this.rcvMessageAggregation = rcvMessageAggregation;
    this.srfRefresh = srfRefresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageAggregationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageAggregationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand when asked. attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_aggregation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageAggregationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it at the first missing view. Example: if
    // layout_empty exists but layout_network_error does not, the empty page has already been found
    // and wrapped, then the break fires with id = R.id.layout_network_error, and the message names
    // that id.
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Wrapped right after its null check. If a later id is missing, this nested binding is
      // thrown away unused.
      LayoutEmptyPageBinding binding_layoutEmpty = LayoutEmptyPageBinding.bind(layoutEmpty);

      id = R.id.layout_network_error;
      View layoutNetworkError = rootView.findViewById(id);
      if (layoutNetworkError == null) {
        break missingId;
      }
      LayoutNetworkErrorPageBinding binding_layoutNetworkError = LayoutNetworkErrorPageBinding.bind(layoutNetworkError);

      id = R.id.rcv_message_aggregation;
      RecyclerView rcvMessageAggregation = rootView.findViewById(id);
      if (rcvMessageAggregation == null) {
        break missingId;
      }

      id = R.id.srf_refresh;
      SwipeRefreshLayout srfRefresh = rootView.findViewById(id);
      if (srfRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarCommonImageBinding binding_titleBar = TitleBarCommonImageBinding.bind(titleBar);

      // Every local is non-null here. The cast throws ClassCastException if the layout's root
      // element is not a ConstraintLayout.
      return new ActivityMessageAggregationBinding((ConstraintLayout) rootView,
          binding_layoutEmpty, binding_layoutNetworkError, rcvMessageAggregation, srfRefresh,
          binding_titleBar);
    }
    // Reached only via a break. Converts the recorded id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
