/*
 * Binds the start screen: a ConstraintLayout root holding a nested main-page binding and a
 * RototaLoadinView. bind finds main_page and immediately binds it as an ActivityStartMainBinding
 * before looking for rl_loading. A failure inside that nested page therefore surfaces before the
 * loading view is checked.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

import view.RototaLoadinView;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityStartMainBinding mainPage;

  @NonNull
  public final RototaLoadinView rlLoading;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityStartMainBinding mainPage, @NonNull RototaLoadinView rlLoading) {
    this.rootView = rootView;
    this.mainPage = mainPage;
    this.rlLoading = rlLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the returned binding always wraps this layout's
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_page;
      View mainPage = rootView.findViewById(id);
      if (mainPage == null) {
        break missingId;
      }
      // Binding happens here, before rl_loading is looked up. If main_page lacks one of its own
      // children, the exception comes from the nested bind, even when rl_loading is also absent.
      ActivityStartMainBinding binding_mainPage = ActivityStartMainBinding.bind(mainPage);

      id = R.id.rl_loading;
      RototaLoadinView rlLoading = (RototaLoadinView) rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityStartBinding((ConstraintLayout) rootView, binding_mainPage, rlLoading);
    }
    // id still holds main_page or rl_loading, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
