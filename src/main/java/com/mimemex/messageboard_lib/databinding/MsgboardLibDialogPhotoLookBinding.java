/*
 * Exposes the three id'd views of the photo dialog layout as public final fields, and creates the
 * binding either by inflating that layout or by attaching to a root view that is already inflated.
 * Every inflate overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, each with this layout's resource id. The overloads without a component
 * argument supply DataBindingUtil's default component. This class only stores the typed view
 * references its subclass hands up.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

/**
 * Typed holder for msgboard_lib_dialog_photo_look.
 */
public abstract class MsgboardLibDialogPhotoLookBinding extends ViewDataBinding {
  /**
   * Set once, from the view the subclass finds by id. The non-null annotation means the layout
   * must contain a view with this id.
   */
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView sdvPhoto;

  @NonNull
  public final android.widget.TextView tvIndex;

  /**
   * Stores the views passed in by the subclass. _localFieldCount is handed straight to
   * ViewDataBinding.
   */
  protected MsgboardLibDialogPhotoLookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, com.facebook.drawee.view.SimpleDraweeView sdvPhoto, android.widget.TextView tvIndex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.sdvPhoto = sdvPhoto;
    this.tvIndex = tvIndex;
  }

  @NonNull
  public static MsgboardLibDialogPhotoLookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibDialogPhotoLookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<MsgboardLibDialogPhotoLookBinding>inflateInternal(inflater, R.layout.msgboard_lib_dialog_photo_look, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibDialogPhotoLookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibDialogPhotoLookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false mean the root view comes back detached, and its layout_
    // attributes are not resolved against any parent.
    return ViewDataBinding.<MsgboardLibDialogPhotoLookBinding>inflateInternal(inflater, R.layout.msgboard_lib_dialog_photo_look, null, false, component);
  }

  public static MsgboardLibDialogPhotoLookBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibDialogPhotoLookBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type. The view passed in should be the root
    // of this layout.
    return (MsgboardLibDialogPhotoLookBinding)bind(component, view, R.layout.msgboard_lib_dialog_photo_look);
  }
}
