/*
 * Wraps the tag_item_view layout: a FrameLayout root holding one required child with id
 * android_eye, typed only as View. inflate builds the layout and passes it to bind, which looks up
 * that child and throws naming its resource if it is absent.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class TagItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View androidEye;

  private TagItemViewBinding(@NonNull FrameLayout rootView, @NonNull View androidEye) {
    this.rootView = rootView;
    this.androidEye = androidEye;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is attached by addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.tag_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemViewBinding bind(@NonNull View rootView) {
    // The lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.android_eye;
      View androidEye = rootView.findViewById(id);
      if (androidEye == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new TagItemViewBinding((FrameLayout) rootView, androidEye);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
