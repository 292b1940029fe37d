/*
 * Binds the activity_webview2 layout, whose root is a RelativeLayout. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up sixteen child views by id and stores
 * them, with the root, in final fields, which callers then read directly. The ids are checked in a
 * fixed order, and the first one that cannot be found stops bind with a NullPointerException
 * carrying that id's resource name. Because of this, no instance is ever built with a null field.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

import mall.web.UMWebView;

public final class ActivityWebview2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind passes the root for both this field and
   * container, so the two always refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind casts the root view itself to RelativeLayout and stores it here.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView iconErrorLogo;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final ImageView idBack2;

  @NonNull
  public final RelativeLayout idErrorLayout;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView idTitle2;

  /**
   * bind's lookup assigns straight to UMWebView. A view with id id_webview of another class
   * therefore fails with ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final UMWebView idWebview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final ImageView rightIconImage;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlTitleBar1;

  @NonNull
  public final RelativeLayout rlTitleBar2;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView tvRight1;

  @NonNull
  public final TextView tvRight2;

  /**
   * Private, so instances come only from bind, which supplies every argument after checking it is
   * non-null.
   */
  private ActivityWebview2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView iconErrorLogo,
      @NonNull ImageView idBack, @NonNull ImageView idBack2,
      @NonNull RelativeLayout idErrorLayout, @NonNull TextView idTitle, @NonNull TextView idTitle2,
      @NonNull UMWebView idWebview, @NonNull ProgressBar progressBar,
      @NonNull TextView refreshText, @NonNull ImageView rightIconImage,
      @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout rlTitleBar1,
      @NonNull RelativeLayout rlTitleBar2, @NonNull TextView textError, @NonNull TextView tvRight1,
      @NonNull TextView tvRight2) {
    this.rootView = rootView;
    this.container = container;
    this.iconErrorLogo = iconErrorLogo;
    this.idBack = idBack;
    this.idBack2 = idBack2;
    this.idErrorLayout = idErrorLayout;
    this.idTitle = idTitle;
    this.idTitle2 = idTitle2;
    this.idWebview = idWebview;
    this.progressBar = progressBar;
    this.refreshText = refreshText;
    this.rightIconImage = rightIconImage;
    this.rlTitleBar = rlTitleBar;
    this.rlTitleBar1 = rlTitleBar1;
    this.rlTitleBar2 = rlTitleBar2;
    this.textError = textError;
    this.tvRight1 = tvRight1;
    this.tvRight2 = tvRight2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityWebview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while leaving the attaching to the next step. bind therefore sees the same tree whether or
    // not the root is attached.
    View root = inflater.inflate(R.layout.activity_webview2, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebview2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Every lookup sets id before searching. On a full run the return inside the block is reached,
    // so the code after the block only runs after a break.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any lookup is
      // tried.
      RelativeLayout container = (RelativeLayout) rootView;

      // findViewById searches the root and all its descendants, so each view may sit at any depth.
      // If an id is repeated, the first match found is used.
      id = R.id.icon_error_logo;
      ImageView iconErrorLogo = rootView.findViewById(id);
      if (iconErrorLogo == null) {
        break missingId;
      }

      id = R.id.id_back;
      ImageView idBack = rootView.findViewById(id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_back2;
      ImageView idBack2 = rootView.findViewById(id);
      if (idBack2 == null) {
        break missingId;
      }

      id = R.id.id_error_layout;
      RelativeLayout idErrorLayout = rootView.findViewById(id);
      if (idErrorLayout == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = rootView.findViewById(id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.id_title2;
      TextView idTitle2 = rootView.findViewById(id);
      if (idTitle2 == null) {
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

      id = R.id.right_icon_image;
      ImageView rightIconImage = rootView.findViewById(id);
      if (rightIconImage == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_title_bar1;
      RelativeLayout rlTitleBar1 = rootView.findViewById(id);
      if (rlTitleBar1 == null) {
        break missingId;
      }

      id = R.id.rl_title_bar2;
      RelativeLayout rlTitleBar2 = rootView.findViewById(id);
      if (rlTitleBar2 == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = rootView.findViewById(id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.tv_right1;
      TextView tvRight1 = rootView.findViewById(id);
      if (tvRight1 == null) {
        break missingId;
      }

      id = R.id.tv_right2;
      TextView tvRight2 = rootView.findViewById(id);
      if (tvRight2 == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and container get the same
      // reference.
      return new ActivityWebview2Binding((RelativeLayout) rootView, container, iconErrorLogo,
          idBack, idBack2, idErrorLayout, idTitle, idTitle2, idWebview, progressBar, refreshText,
          rightIconImage, rlTitleBar, rlTitleBar1, rlTitleBar2, textError, tvRight1, tvRight2);
    }
    // Example: if id_title2 is absent, the first five checks pass and the sixth breaks out with id
    // still set to R.id.id_title2. The message then ends with that id's full name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
