/*
 * Binds the activity_image_load layout. inflate loads it and bind collects seven required views:
 * id_bottom, id_choose_dir, id_gridView, id_total_count, preview_image, title_bar and viewBg,
 * checked in that order. The title_bar view is an included layout, so it is stored as a nested
 * TitleBarCommonBinding rather than as a View. The first missing id throws a NullPointerException
 * naming that resource.
 */
package com.mimemex.commonviomi.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.R;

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
   * The nested binding for the included title bar; its child views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  @NonNull
  public final View viewBg;

  /**
   * Private: only bind creates instances, after every lookup has succeeded.
   */
  private ActivityImageLoadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout idBottom, @NonNull TextView idChooseDir,
      @NonNull GridView idGridView, @NonNull TextView idTotalCount,
      @NonNull ImageView previewImage, @NonNull TitleBarCommonBinding titleBar,
      @NonNull View viewBg) {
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
    // Inflated with attach false so that adding to the parent is controlled solely by
    // attachToParent below.
    View root = inflater.inflate(R.layout.activity_image_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageLoadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block to the error path, with id still set to the failing
    // id.
    missingId: {
      id = R.id.id_bottom;
      RelativeLayout idBottom = ViewBindings.findChildViewById(rootView, id);
      if (idBottom == null) {
        break missingId;
      }

      id = R.id.id_choose_dir;
      TextView idChooseDir = ViewBindings.findChildViewById(rootView, id);
      if (idChooseDir == null) {
        break missingId;
      }

      id = R.id.id_gridView;
      GridView idGridView = ViewBindings.findChildViewById(rootView, id);
      if (idGridView == null) {
        break missingId;
      }

      id = R.id.id_total_count;
      TextView idTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (idTotalCount == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View because the field stores the binding built from it, not the view
      // itself.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Only the view found under title_bar is passed in, and the nested binding is built before
      // viewBg is checked.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ActivityImageLoadBinding((RelativeLayout) rootView, idBottom, idChooseDir,
          idGridView, idTotalCount, previewImage, binding_titleBar, viewBg);
    }
    // The exception message names the resource of the first id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
