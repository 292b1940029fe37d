/*
 * Binds the activity_webview layout, whose root is a LinearLayout. inflate builds the tree and
 * hands its root to bind. bind finds eight views by id, wraps the title_bar view in a
 * TitleBarCommonBinding, and keeps them all in final fields. The first id that cannot be found
 * ends bind with a NullPointerException naming that id, so a returned instance has every field
 * set.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

import mall.web.UMWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up: it is the root view cast to LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconErrorLogo;

  @NonNull
  public final RelativeLayout idErrorLayout;

  @NonNull
  public final FrameLayout idWebParent;

  @NonNull
  public final UMWebView idWebview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final TextView textError;

  /**
   * A nested binding rather than a view. The title bar's own children are reached through this
   * object, which bind builds from the title_bar view.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView iconErrorLogo, @NonNull RelativeLayout idErrorLayout,
      @NonNull FrameLayout idWebParent, @NonNull UMWebView idWebview,
      @NonNull ProgressBar progressBar, @NonNull TextView refreshText, @NonNull TextView textError,
      @NonNull TitleBarCommonBinding titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.iconErrorLogo = iconErrorLogo;
    this.idErrorLayout = idErrorLayout;
    this.idWebParent = idWebParent;
    this.idWebview = idWebview;
    this.progressBar = progressBar;
    this.refreshText = refreshText;
    this.textError = textError;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params. Attaching is done separately below, so a
    // null parent with attachToParent false is allowed.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // A full run returns from inside this block. Only a break, with id set to the view just
    // searched for, reaches the throw below.
    missingId: {
      // A root of any other type throws ClassCastException before any child is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.icon_error_logo;
      ImageView iconErrorLogo = rootView.findViewById(id);
      if (iconErrorLogo == null) {
        break missingId;
      }

      id = R.id.id_error_layout;
      RelativeLayout idErrorLayout = rootView.findViewById(id);
      if (idErrorLayout == null) {
        break missingId;
      }

      id = R.id.id_web_parent;
      FrameLayout idWebParent = rootView.findViewById(id);
      if (idWebParent == null) {
        break missingId;
      }

      id = R.id.id_webview;
      UMWebView idWebview = rootView.findViewById(id);
      if (idWebview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_text;
      TextView refreshText = rootView.findViewById(id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = rootView.findViewById(id);
      if (textError == null) {
        break missingId;
      }

      // Checked last, so TitleBarCommonBinding.bind is called only after every other view and
      // title_bar itself have been found.
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      return new ActivityWebviewBinding((LinearLayout) rootView, container, iconErrorLogo,
          idErrorLayout, idWebParent, idWebview, progressBar, refreshText, textError,
          binding_titleBar);
    }
    // Example: if id_web_parent is absent, the third check breaks out with id equal to
    // R.id.id_web_parent. The message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
