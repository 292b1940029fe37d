/*
 * Holds the three named views of speech_activity_scene_guide (ivSpeak, tvTips and tvTitle) for
 * code that inflates or binds that layout. Unlike the other two bindings here, the root has no
 * public field, so callers reach it through getRoot. The inflate and bind overloads follow the
 * same default-component and explicit-component pattern, all ending in ViewDataBinding.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimemex.module_speech.R;

public abstract class SpeechActivitySceneGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvTips and tvTitle share a type, so passing them in swapped order compiles but binds the wrong
   * text views.
   */
  protected SpeechActivitySceneGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSpeak, TextView tvTips, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSpeak = ivSpeak;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component; root and attachToRoot follow the usual LayoutInflater rules.
   */
  @NonNull
  public static SpeechActivitySceneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivitySceneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySceneGuideBinding>inflateInternal(inflater, R.layout.speech_activity_scene_guide, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot.
   */
  @NonNull
  public static SpeechActivitySceneGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivitySceneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySceneGuideBinding>inflateInternal(inflater, R.layout.speech_activity_scene_guide, null, false, component);
  }

  public static SpeechActivitySceneGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view should be the root of speech_activity_scene_guide, the layout id passed here, for the
   * cast to hold.
   */
  @Deprecated
  public static SpeechActivitySceneGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechActivitySceneGuideBinding)bind(component, view, R.layout.speech_activity_scene_guide);
  }
}
