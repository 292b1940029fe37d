/*
 * Binds the add-device layout, a RelativeLayout root with fourteen descendants: text views, image
 * views, nested RelativeLayouts and one plain View. Each descendant is exposed as a final public
 * field. Both inflate overloads end in bind, which looks the children up by id in a fixed order.
 * It builds the binding only when every child is found; otherwise it throws a NullPointerException
 * naming the first missing id. Callers reach the children through the fields and the root through
 * getRoot.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

/**
 * ViewBinding类
 */
public final class LayoutAddDeviceViewBinding implements ViewBinding {
  /**
   * The root of the inflated tree; it is private and exposed only through getRoot, while every
   * public field is a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView deviceCount;

  @NonNull
  public final AppCompatTextView hintButton;

  @NonNull
  public final RelativeLayout hintInfoLayout;

  @NonNull
  public final AppCompatTextView hintTv;

  @NonNull
  public final AppCompatTextView hintTv2;

  @NonNull
  public final AppCompatTextView hintWaitButton;

  @NonNull
  public final AppCompatTextView hintWaitTv;

  @NonNull
  public final AppCompatTextView hintWaitTv2;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final RelativeLayout infoLayout;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout declares under this
   * id.
   */
  @NonNull
  public final View redDot;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutAddDeviceViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView deviceCount, @NonNull AppCompatTextView hintButton,
      @NonNull RelativeLayout hintInfoLayout, @NonNull AppCompatTextView hintTv,
      @NonNull AppCompatTextView hintTv2, @NonNull AppCompatTextView hintWaitButton,
      @NonNull AppCompatTextView hintWaitTv, @NonNull AppCompatTextView hintWaitTv2,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull AppCompatImageView icon3, @NonNull RelativeLayout iconArea,
      @NonNull RelativeLayout infoLayout, @NonNull View redDot) {
    this.rootView = rootView;
    this.deviceCount = deviceCount;
    this.hintButton = hintButton;
    this.hintInfoLayout = hintInfoLayout;
    this.hintTv = hintTv;
    this.hintTv2 = hintTv2;
    this.hintWaitButton = hintWaitButton;
    this.hintWaitTv = hintWaitTv;
    this.hintWaitTv2 = hintWaitTv2;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.iconArea = iconArea;
    this.infoLayout = infoLayout;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddDeviceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached and carries no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach false and attaching is done by hand below. That way inflate
    // returns the layout root rather than the parent, which is what bind needs. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_add_device_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddDeviceViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order and the block ends at the first miss. For example, if both
      // hintTv and icon2 were absent, the exception would name only hintTv and icon2 would never
      // be checked.
      id = R.id.device_count;
      AppCompatTextView deviceCount = rootView.findViewById(id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.hintButton;
      AppCompatTextView hintButton = rootView.findViewById(id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.hintInfoLayout;
      // findViewById searches every descendant of the root, so this layout and the other container
      // fields may sit at any depth below it.
      RelativeLayout hintInfoLayout = rootView.findViewById(id);
      if (hintInfoLayout == null) {
        break missingId;
      }

      id = R.id.hintTv;
      AppCompatTextView hintTv = rootView.findViewById(id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.hintTv2;
      AppCompatTextView hintTv2 = rootView.findViewById(id);
      if (hintTv2 == null) {
        break missingId;
      }

      id = R.id.hintWaitButton;
      AppCompatTextView hintWaitButton = rootView.findViewById(id);
      if (hintWaitButton == null) {
        break missingId;
      }

      id = R.id.hintWaitTv;
      AppCompatTextView hintWaitTv = rootView.findViewById(id);
      if (hintWaitTv == null) {
        break missingId;
      }

      id = R.id.hintWaitTv2;
      AppCompatTextView hintWaitTv2 = rootView.findViewById(id);
      if (hintWaitTv2 == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      AppCompatImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      AppCompatImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.iconArea;
      RelativeLayout iconArea = rootView.findViewById(id);
      if (iconArea == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      RelativeLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.redDot;
      // This is the last lookup; once it passes, every local handed to the constructor is
      // non-null.
      View redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LayoutAddDeviceViewBinding((RelativeLayout) rootView, deviceCount, hintButton,
          hintInfoLayout, hintTv, hintTv2, hintWaitButton, hintWaitTv, hintWaitTv2, icon1, icon2,
          icon3, iconArea, infoLayout, redDot);
    }
    // Reached only by a break; id still holds the failed lookup, and getResourceName turns it into
    // a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
