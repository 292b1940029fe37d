/*
 * Binds a pop-up layout with a LinearLayout root holding two image views, four text views and one
 * nested LinearLayout, each kept in a final public field. Inflation through either overload leads
 * into bind. bind resolves the seven children by id in the order the fields are declared. It
 * either returns a fully populated binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding类
 */
public final class LayoutAddPopBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; every public field is found somewhere beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView newBubbleDialogReddot;

  @NonNull
  public final AppCompatImageView newBubbleDialogTips;

  @NonNull
  public final AppCompatTextView tvAddDevice;

  @NonNull
  public final AppCompatTextView tvCreateLightGroup;

  @NonNull
  public final AppCompatTextView tvCreateScene;

  /**
   * Typed as LinearLayout rather than a text view. The view under this id must be a LinearLayout
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvIapp;

  @NonNull
  public final AppCompatTextView tvQrcode;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   */
  private LayoutAddPopBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView newBubbleDialogReddot,
      @NonNull AppCompatImageView newBubbleDialogTips, @NonNull AppCompatTextView tvAddDevice,
      @NonNull AppCompatTextView tvCreateLightGroup, @NonNull AppCompatTextView tvCreateScene,
      @NonNull LinearLayout tvIapp, @NonNull AppCompatTextView tvQrcode) {
    this.rootView = rootView;
    this.newBubbleDialogReddot = newBubbleDialogReddot;
    this.newBubbleDialogTips = newBubbleDialogTips;
    this.tvAddDevice = tvAddDevice;
    this.tvCreateLightGroup = tvCreateLightGroup;
    this.tvCreateScene = tvCreateScene;
    this.tvIapp = tvIapp;
    this.tvQrcode = tvQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the layout root that bind searches.
    // Attaching happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_add_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The first failed lookup ends the block and later ids go unchecked. For example, with both
      // the reddot and qrcode views missing, only the reddot id is reported.
      id = R.id.new_bubble_dialog_reddot;
      AppCompatImageView newBubbleDialogReddot = rootView.findViewById(id);
      if (newBubbleDialogReddot == null) {
        break missingId;
      }

      id = R.id.new_bubble_dialog_tips;
      AppCompatImageView newBubbleDialogTips = rootView.findViewById(id);
      if (newBubbleDialogTips == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      AppCompatTextView tvAddDevice = rootView.findViewById(id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_create_light_group;
      AppCompatTextView tvCreateLightGroup = rootView.findViewById(id);
      if (tvCreateLightGroup == null) {
        break missingId;
      }

      id = R.id.tv_create_scene;
      AppCompatTextView tvCreateScene = rootView.findViewById(id);
      if (tvCreateScene == null) {
        break missingId;
      }

      id = R.id.tv_iapp;
      LinearLayout tvIapp = rootView.findViewById(id);
      if (tvIapp == null) {
        break missingId;
      }

      id = R.id.tv_qrcode;
      AppCompatTextView tvQrcode = rootView.findViewById(id);
      if (tvQrcode == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new LayoutAddPopBinding((LinearLayout) rootView, newBubbleDialogReddot,
          newBubbleDialogTips, tvAddDevice, tvCreateLightGroup, tvCreateScene, tvIapp, tvQrcode);
    }
    // Reached only via a break; id names the lookup that failed, resolved to its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
