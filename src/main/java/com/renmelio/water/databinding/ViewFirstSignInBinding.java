/*
 * Wraps the view_first_sign_in layout, whose root is an SVGAImageView from the SVGA player
 * library; the binding keeps that one view under two names. inflate builds the view, and bind
 * checks the root and casts it.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.renmelio.water.R;

public final class ViewFirstSignInBinding implements ViewBinding {
  @NonNull
  private final SVGAImageView rootView;

  @NonNull
  public final SVGAImageView svgaImage;

  private ViewFirstSignInBinding(@NonNull SVGAImageView rootView,
      @NonNull SVGAImageView svgaImage) {
    this.rootView = rootView;
    this.svgaImage = svgaImage;
  }

  @Override
  @NonNull
  public SVGAImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFirstSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFirstSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_first_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFirstSignInBinding bind(@NonNull View rootView) {
    // A null root fails fast with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // svgaImage and rootView end up as the same object. A root of another class throws
    // ClassCastException.
    SVGAImageView svgaImage = (SVGAImageView) rootView;

    return new ViewFirstSignInBinding((SVGAImageView) rootView, svgaImage);
  }
}
