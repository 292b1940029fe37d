/*
 * Binds activity_zoom_image, a RelativeLayout root holding an image, a dots row, a progress bar, a
 * title bar and a ViewPager. inflate builds the tree and passes its root to bind. bind looks the
 * five views up in a fixed order, wrapping title_bar in its own TitleBarCommonBinding before
 * moving on. The first missing id ends bind with a NullPointerException that names it.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.renmelio.water.R;

public final class ActivityZoomImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final ProgressBar progress;

  /**
   * Nested binding built from the title_bar view. The title bar's own children are reached through
   * it, not through fields here.
   */
  @NonNull
  public final TitleBarCommonBinding titleBar;

  /**
   * The androidx ViewPager, so a view with id view_pager from another pager class fails at
   * assignment with ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityZoomImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultImage, @NonNull LinearLayout dots, @NonNull ProgressBar progress,
      @NonNull TitleBarCommonBinding titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.defaultImage = defaultImage;
    this.dots = dots;
    this.progress = progress;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. A null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // A full run returns from inside. Each failed check sets id just before breaking, so the throw
    // below always names the view that was not found.
    missingId: {
      ImageView defaultImage = rootView.findViewById(R.id.default_image);
      if (defaultImage == null) {
        id = R.id.default_image;
        break missingId;
      }

      LinearLayout dots = rootView.findViewById(R.id.dots);
      if (dots == null) {
        id = R.id.dots;
        break missingId;
      }

      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      // Fetched as a plain View, since only the nested binding built from it is kept.
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        id = R.id.title_bar;
        break missingId;
      }
      // The nested binding is built before view_pager is checked, so it is created even on a run
      // that then fails on view_pager.
      TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      // The root is cast only here, after every lookup. A non-RelativeLayout root with all
      // children present throws ClassCastException at this point.
      return new ActivityZoomImageBinding((RelativeLayout) rootView, defaultImage, dots, progress,
          binding_titleBar, viewPager);
    }
    // Example: with dots absent, the second check breaks with id equal to R.id.dots. The message
    // ends with that id's resource name, and progress, title_bar and view_pager are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
