/*
 * Typed access to the video preview layout, a close ImageView and a VideoView, with no included
 * bindings. Static inflate methods create the layout and its binding together, while bind attaches
 * to an existing view. MsgboardLibActivityVideoPreviewBindingImpl fills both fields through the
 * protected constructor.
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
 * Typed holder for msgboard_lib_activity_video_preview.
 */
public abstract class MsgboardLibActivityVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.VideoView videoView;

  /**
   * Stores the two views as passed from slots 1 and 2 of the mapped array.
   */
  protected MsgboardLibActivityVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.videoView = videoView;
  }

  /**
   * root supplies layout parameters, and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static MsgboardLibActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.msgboard_lib_activity_video_preview via inflateInternal and casts the
    // binding.
    return ViewDataBinding.<MsgboardLibActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_video_preview, root, attachToRoot, component);
  }

  /**
   * Parentless variant for callers that add the root later.
   */
  @NonNull
  public static MsgboardLibActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<MsgboardLibActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_video_preview, null, false, component);
  }

  /**
   * Binds a view already holding this layout.
   */
  public static MsgboardLibActivityVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be from msgboard_lib_activity_video_preview.
    return (MsgboardLibActivityVideoPreviewBinding)bind(component, view, R.layout.msgboard_lib_activity_video_preview);
  }
}
