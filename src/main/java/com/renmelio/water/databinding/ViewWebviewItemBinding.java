/*
 * Wraps the view_webview_item layout: a LinearLayout root with one TextView,
 * item_longclicked_saveImage. inflate builds the tree, and bind resolves that TextView, throwing a
 * NullPointerException with the id's resource name when it is absent.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ViewWebviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLongclickedSaveImage;

  private ViewWebviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemLongclickedSaveImage) {
    this.rootView = rootView;
    this.itemLongclickedSaveImage = itemLongclickedSaveImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the returned root has no parent even when one is passed; the parent
   * then only shapes its layout parameters. With true, parent must be non-null because addView is
   * called on it.
   */
  @NonNull
  public static ViewWebviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_webview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.item_longclicked_saveImage;
      TextView itemLongclickedSaveImage = rootView.findViewById(id);
      if (itemLongclickedSaveImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ViewWebviewItemBinding((LinearLayout) rootView, itemLongclickedSaveImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
