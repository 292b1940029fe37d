/*
 * Wraps the activity_webview layout: a RelativeLayout root, a WebView, loading and error panels
 * with their logos and texts, and a nested TitleBarCommonBinding for the title bar. inflate
 * creates the view tree and delegates to bind. bind resolves eight IDs in order, stops at the
 * first one absent and reports it by resource name, and only then constructs the binding. All
 * fields are final and set once, so a binding reflects the view tree it was bound to, and a fresh
 * tree needs a new call to bind.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * The same object that bind received, returned as a RelativeLayout by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconErrorLogo;

  @NonNull
  public final ImageView iconLoadingLogo;

  @NonNull
  public final RelativeLayout idErrorLayout;

  @NonNull
  public final RelativeLayout idLoadingLayout;

  @NonNull
  public final WebView idWebview;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final TextView textError;

  /**
   * Held as a nested binding rather than a plain View, so the title bar's own children are reached
   * through it.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconErrorLogo,
      @NonNull ImageView iconLoadingLogo, @NonNull RelativeLayout idErrorLayout,
      @NonNull RelativeLayout idLoadingLayout, @NonNull WebView idWebview,
      @NonNull TextView refreshText, @NonNull TextView textError,
      @NonNull TitleBarCommonBinding titleBar) {
    this.rootView = rootView;
    this.iconErrorLogo = iconErrorLogo;
    this.iconLoadingLogo = iconLoadingLogo;
    this.idErrorLayout = idErrorLayout;
    this.idLoadingLayout = idLoadingLayout;
    this.idWebview = idWebview;
    this.refreshText = refreshText;
    this.textError = textError;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in the order below, each writing id first, so on a break the thrown message
    // names exactly the first absent view. Views after it are not checked.
    missingId: {
      id = R.id.icon_error_logo;
      ImageView iconErrorLogo = rootView.findViewById(id);
      if (iconErrorLogo == null) {
        break missingId;
      }

      id = R.id.icon_loading_logo;
      ImageView iconLoadingLogo = rootView.findViewById(id);
      if (iconLoadingLogo == null) {
        break missingId;
      }

      id = R.id.id_error_layout;
      RelativeLayout idErrorLayout = rootView.findViewById(id);
      if (idErrorLayout == null) {
        break missingId;
      }

      id = R.id.id_loading_layout;
      RelativeLayout idLoadingLayout = rootView.findViewById(id);
      if (idLoadingLayout == null) {
        break missingId;
      }

      id = R.id.id_webview;
      WebView idWebview = rootView.findViewById(id);
      if (idWebview == null) {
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

      // The title bar is fetched as a plain View and is handed to TitleBarCommonBinding.bind only
      // once found, so a missing title_bar is reported here rather than inside that call.
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityWebviewBinding((RelativeLayout) rootView, iconErrorLogo, iconLoadingLogo,
          idErrorLayout, idLoadingLayout, idWebview, refreshText, textError, binding_titleBar);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing
    // text_error yields a message ending in id/text_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
