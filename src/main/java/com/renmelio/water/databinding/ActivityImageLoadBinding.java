/*
 * Binds the image loading screen. It has a RelativeLayout root, a bottom bar with
 * directory-chooser and total-count text, a grid, a preview image, a background view, and an
 * included title bar exposed as its own TitleBarCommonBinding. bind looks views up one by one in a
 * fixed order and stops at the first absent one, throwing an exception that names it. Every field
 * of a returned binding is therefore non-null.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding for layout activity_image_load
 */
public final class ActivityImageLoadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout idBottom;

  @NonNull
  public final TextView idChooseDir;

  @NonNull
  public final GridView idGridView;

  @NonNull
  public final TextView idTotalCount;

  @NonNull
  public final ImageView previewImage;

  /**
   * A nested binding for the included title bar. Its root view is available through
   * titleBar.getRoot().
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  @NonNull
  public final View viewBg;

  private ActivityImageLoadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout idBottom, @NonNull TextView idChooseDir, @NonNull GridView idGridView,
      @NonNull TextView idTotalCount, @NonNull ImageView previewImage,
      @NonNull TitleBarCommonBinding titleBar, @NonNull View viewBg) {
    this.rootView = rootView;
    this.idBottom = idBottom;
    this.idChooseDir = idChooseDir;
    this.idGridView = idGridView;
    this.idTotalCount = idTotalCount;
    this.previewImage = previewImage;
    this.titleBar = titleBar;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root passed to bind is the layout's own RelativeLayout.
    View root = inflater.inflate(R.layout.activity_image_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageLoadBinding bind(@NonNull View rootView) {
    // The lookup order decides which id the error names. If both id_gridView and preview_image are
    // absent, the message names id_gridView, since the search stops there.
    int id;
    missingId: {
      id = R.id.id_bottom;
      RelativeLayout idBottom = rootView.findViewById(id);
      if (idBottom == null) {
        break missingId;
      }

      id = R.id.id_choose_dir;
      TextView idChooseDir = rootView.findViewById(id);
      if (idChooseDir == null) {
        break missingId;
      }

      id = R.id.id_gridView;
      GridView idGridView = rootView.findViewById(id);
      if (idGridView == null) {
        break missingId;
      }

      id = R.id.id_total_count;
      TextView idTotalCount = rootView.findViewById(id);
      if (idTotalCount == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View because it is the include's root and only the nested bind needs
      // its type.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs before viewBg is checked, so a title bar missing its own children
      // throws from there, even if viewBg is also absent.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      id = R.id.viewBg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order.
      return new ActivityImageLoadBinding((RelativeLayout) rootView, idBottom, idChooseDir,
          idGridView, idTotalCount, previewImage, binding_titleBar, viewBg);
    }
    // Reached only through a break. id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
