/*
 * Binds the home map web view layout, a ConstraintLayout root holding one UMWebView found under
 * the id id_webview. inflate creates the tree detached and adds it to the parent only when
 * attachToParent is true, then calls bind. bind throws a NullPointerException naming the id when
 * the web view is absent.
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

import mall.web.UMWebView;

/**
 * ViewBinding for layout activity_homemap_webview
 */
public final class ActivityHomemapWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UMWebView idWebview;

  private ActivityHomemapWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull UMWebView idWebview) {
    this.rootView = rootView;
    this.idWebview = idWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomemapWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomemapWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_homemap_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomemapWebviewBinding bind(@NonNull View rootView) {
    // id records the id being searched, so the code after the block can report which view was not
    // found.
    int id;
    missingId: {
      id = R.id.id_webview;
      // findViewById searches the root and its descendants, so the web view may sit at any depth.
      UMWebView idWebview = rootView.findViewById(id);
      if (idWebview == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityHomemapWebviewBinding((ConstraintLayout) rootView, idWebview);
    }
    // The message carries the resource name of the id, for example in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
