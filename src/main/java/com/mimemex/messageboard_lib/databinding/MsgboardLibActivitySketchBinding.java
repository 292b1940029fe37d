/*
 * Binds the msgboard_lib_activity_sketch layout, which consists of a SketchView drawing surface,
 * two LinearLayout containers and a set of image buttons, each exposed as a final field. inflate
 * creates the view tree and bind attaches to an existing one, both returning the concrete
 * subclass, which reads each view from its slot and passes it to the constructor. Overloads
 * without a component argument substitute DataBindingUtil's default component.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.task.other.sketchview.SketchView;

public abstract class MsgboardLibActivitySketchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout sketchBottom;

  @NonNull
  public final ImageView sketchCamera;

  @NonNull
  public final ImageView sketchDelete;

  /**
   * The custom SketchView type is kept, so callers reach its own methods without a cast.
   */
  @NonNull
  public final SketchView sketchDrawing;

  @NonNull
  public final ImageView sketchEraser;

  @NonNull
  public final ImageView sketchPen;

  @NonNull
  public final ImageView sketchPhoto;

  @NonNull
  public final ImageView sketchRedo;

  @NonNull
  public final LinearLayout sketchRight;

  @NonNull
  public final ImageView sketchSave;

  @NonNull
  public final ImageView sketchText;

  @NonNull
  public final ImageView sketchUndo;

  /**
   * Twelve views in alphabetical order; the subclass passes 0 local fields since nothing is
   * observed.
   */
  protected MsgboardLibActivitySketchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout sketchBottom, ImageView sketchCamera,
      ImageView sketchDelete, SketchView sketchDrawing, ImageView sketchEraser,
      ImageView sketchPen, ImageView sketchPhoto, ImageView sketchRedo, LinearLayout sketchRight,
      ImageView sketchSave, ImageView sketchText, ImageView sketchUndo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sketchBottom = sketchBottom;
    this.sketchCamera = sketchCamera;
    this.sketchDelete = sketchDelete;
    this.sketchDrawing = sketchDrawing;
    this.sketchEraser = sketchEraser;
    this.sketchPen = sketchPen;
    this.sketchPhoto = sketchPhoto;
    this.sketchRedo = sketchRedo;
    this.sketchRight = sketchRight;
    this.sketchSave = sketchSave;
    this.sketchText = sketchText;
    this.sketchUndo = sketchUndo;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller attaches the view.
   */
  @NonNull
  public static MsgboardLibActivitySketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet it is where every inflate with a parent ends up.
   */
  @Deprecated
  @NonNull
  public static MsgboardLibActivitySketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivitySketchBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_sketch, root, attachToRoot, component);
  }

  /**
   * Parentless, unattached inflation, routed through the two-argument overload.
   */
  @NonNull
  public static MsgboardLibActivitySketchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgboardLibActivitySketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MsgboardLibActivitySketchBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_sketch, null, false, component);
  }

  /**
   * Reuses a view tree already inflated from the sketch layout.
   */
  public static MsgboardLibActivitySketchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivitySketchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Correct only for a view inflated from the sketch layout id named here.
    return (MsgboardLibActivitySketchBinding)bind(component, view, R.layout.msgboard_lib_activity_sketch);
  }
}
